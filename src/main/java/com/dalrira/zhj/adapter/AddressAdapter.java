/*
 * List adapter for the address manager that shows each AddressBean's contact, phone and address
 * and opens AddEditAddressActivity in edit mode for a row. When isback is false the
 * selected-address mark is always hidden; otherwise it shows only for beans whose ifselect string
 * is "true". Edits are started for result from the owning AddressManageActivity with request code
 * 0, so that activity receives their outcome.
 */
package com.dalrira.zhj.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dalrira.zhj.AddEditAddressActivity;
import com.dalrira.zhj.AddressManageActivity;
import com.dalrira.zhj.R;
import com.dalrira.zhj.bean.AddressBean;

import java.util.List;

public class AddressAdapter extends BaseAdapter {
	private AddressManageActivity context;
	private List<AddressBean> mData;
	private boolean isback;

	/**
	 * The ListView argument is not stored. The address list is kept by reference, so changes made
	 * to it by the caller appear after notifyDataSetChanged.
	 */
	public AddressAdapter(ListView gridView, AddressManageActivity context,
			List<AddressBean> addressItems, boolean isback) {
		this.context = context;
		this.mData = addressItems;
		this.isback = isback;
	}

	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.address_list_item, null);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.phone = (TextView) convertView.findViewById(R.id.phone);
			holder.address = (TextView) convertView.findViewById(R.id.address);
			holder.address_sign = (ImageView) convertView
					.findViewById(R.id.address_sign);
			holder.address_bg = (LinearLayout) convertView
					.findViewById(R.id.address_bg);
			holder.edit_address = (TextView) convertView
					.findViewById(R.id.edit_address);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.name.setText(mData.get(position).linkman);
		holder.phone.setText(mData.get(position).phone);
		holder.address.setText(mData.get(position).address);
		if (!isback) {
			holder.address_sign.setVisibility(View.GONE);
		} else {
			// getIfselect must not return null here, or equals throws.
			if (mData.get(position).getIfselect().equals("true")) {
				holder.address_sign.setVisibility(View.VISIBLE);
			} else {
				holder.address_sign.setVisibility(View.GONE);
			}
		}
		// A fresh listener is attached on each bind so the captured position matches the row now
		// shown, even when the view is recycled.
		holder.edit_address.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent address_intent = new Intent(context,
						AddEditAddressActivity.class);
				address_intent.putExtra("type", "edit");
				// Prefixing with an empty string sends the id as a String extra whatever its
				// numeric type, so the edit screen must read it as a string.
				address_intent.putExtra("a_id",
						"" + mData.get(position).getA_id());
				address_intent.putExtra("name",
						mData.get(position).getLinkman());
				address_intent.putExtra("phone", mData.get(position).getPhone());
				address_intent.putExtra("address",
						mData.get(position).getAddress());
				address_intent.putExtra("x", mData.get(position).getX());
				address_intent.putExtra("y", mData.get(position).getY());
				context.startActivityForResult(address_intent, 0);
			}
		});
		return convertView;
	}

	public final class ViewHolder {
		public TextView name;
		public TextView phone;
		public TextView address;
		public ImageView address_sign;
		public LinearLayout address_bg;
		public TextView edit_address;
	}
}
