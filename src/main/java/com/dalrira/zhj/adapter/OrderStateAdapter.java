/*
 * Builds the order progress list: each OrderStateBean becomes a row with its remark, its time and
 * a dot image. Position decides the image: index 0 gets the now marker and every other row the
 * reached marker. The order of the list passed in therefore decides which step looks current.
 */
package com.dalrira.zhj.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalrira.zhj.R;
import com.dalrira.zhj.bean.OrderStateBean;

import java.util.List;

/**
 * The steps an order went through, as a time line. The first row gets the current-state marker.
 */
public class OrderStateAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private List<OrderStateBean> mData;

	public OrderStateAdapter(Context context, List<OrderStateBean> mData) {
		this.mInflater = LayoutInflater.from(context);
		this.mData = mData;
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
		// Child views are looked up once per inflated row and cached in its tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.order_state_item, null);
			holder.status_name = (TextView) convertView.findViewById(R.id.status_name);
			holder.complete_time = (TextView) convertView.findViewById(R.id.complete_time);
			holder.point_img = (ImageView) convertView.findViewById(R.id.point_img);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.status_name.setText(mData.get(position).getRemark());
		holder.complete_time.setText(mData.get(position).getTime());
		// The image is set on every bind, not only on inflate, because a recycled row that was at
		// index 0 must lose the current marker; for example, reusing that view for row 5 switches
		// it to ic_state_get.
		holder.point_img.setBackgroundResource(position == 0 ? R.drawable.ic_state_now : R.drawable.ic_state_get);
		return convertView;
	}

	public final class ViewHolder {
		public TextView status_name, complete_time;
		public ImageView point_img;
	}
}
