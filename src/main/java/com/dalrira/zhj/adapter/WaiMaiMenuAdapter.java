/*
 * Renders the category column of the takeaway menu. Each WmMenuBean supplies an icon URI for a
 * Fresco drawee, a name and a selected flag. The adapter keeps no selection of its own: it reads
 * isIselect on each bind, so the highlighting follows whatever the list holds when
 * notifyDataSetChanged runs.
 */
package com.dalrira.zhj.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalrira.zhj.R;
import com.dalrira.zhj.bean.WmMenuBean;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * Menu categories beside the product list. The caller moves the selection by setIselect on its
 * own list and then calls notifyDataSetChanged; the selected row is drawn white with red text.
 */
public class WaiMaiMenuAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private List<WmMenuBean> mData;
	/**
	 * Kept so the red and black text colours can be resolved at bind time.
	 */
	private Context context;

	public WaiMaiMenuAdapter(Context context, List<WmMenuBean> mData) {
		this.mInflater = LayoutInflater.from(context);
		this.mData = mData;
		this.context = context;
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
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.wai_mai_menu_item, null);
			holder.img = (SimpleDraweeView) convertView.findViewById(R.id.img);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		WmMenuBean bean = mData.get(position);
		// Uri.parse is given the image string unchanged, so the bean must hold a non-null value
		// here.
		holder.img.setImageURI(Uri.parse(bean.getImg()));
		holder.name.setText(bean.getName());
		// Both branches set the background and the text colour, so a recycled row that was
		// selected is reset when it shows an unselected category.
		if (bean.isIselect()) {
			convertView.setBackgroundResource(R.color.white);
			holder.name.setTextColor(context.getResources().getColor(R.color.red));
		} else {
			convertView.setBackgroundResource(R.color.transparent);
			holder.name.setTextColor(context.getResources().getColor(R.color.black));
		}
		return convertView;
	}

	public final class ViewHolder {
		public SimpleDraweeView img;
		public TextView name;
	}
}
