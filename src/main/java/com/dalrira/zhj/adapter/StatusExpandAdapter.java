/*
 * Renders a history of balance changes, one BlanceBean per row, with its type, time, resulting
 * balance and signed change amount. The type passed to the constructor selects the wording of the
 * balance label: 1 and 2 each have their own label, and any other value gets a third. Position 0
 * is drawn as the current entry, with its own icon and a "current" prefix on the label. Rows are
 * recycled through a ChildViewHolder kept in the view tag.
 */
package com.dalrira.zhj.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalrira.zhj.R;
import com.dalrira.zhj.bean.BlanceBean;
import com.dalrira.zhj.util.Tools;

import java.util.List;

@SuppressLint("NewApi")
public class StatusExpandAdapter extends BaseAdapter {
	private List<BlanceBean> mdata;
	private LayoutInflater inflater = null;
	private Context context;
	private int type;

	public StatusExpandAdapter(Context context, List<BlanceBean> oneList,
			int type) {
		this.mdata = oneList;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.context = context;
		this.type = type;
	}

	@Override
	public int getCount() {
		return mdata.size();
	}

	@Override
	public Object getItem(int position) {
		// getItem and getItemId return placeholders; getView reads mdata directly.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ChildViewHolder viewHolder = null;
		BlanceBean entity = mdata.get(position);
		// A recycled view carries its holder in the tag, which is set at the end of every call.
		if (convertView != null) {
			viewHolder = (ChildViewHolder) convertView.getTag();
		} else {
			viewHolder = new ChildViewHolder();
			convertView = inflater.inflate(R.layout.point_two_status_item, null);
			viewHolder.status_name = (TextView) convertView
					.findViewById(R.id.status_name);
			viewHolder.complete_time = (TextView) convertView
					.findViewById(R.id.complete_time);
			viewHolder.all_point = (TextView) convertView
					.findViewById(R.id.all_point);
			viewHolder.spend_point = (TextView) convertView
					.findViewById(R.id.spend_point);
			viewHolder.point_img = (ImageView) convertView
					.findViewById(R.id.point_img);
		}
		viewHolder.status_name.setText(entity.getType());
		viewHolder.complete_time.setText(entity.getDatetime());
		// The first row is shown as the current state: its label uses the "current" wording and
		// its icon does not depend on the sign of the change.
		if (position == 0) {
			
			if(type==1){
				viewHolder.all_point.setText("当前余额: "
						+ Tools.clearZeroToNum(entity.getBalance()));
			}else if(type==2){
				viewHolder.all_point.setText("当前积分: "
						+ Tools.clearZeroToNum(entity.getBalance()));
			}else{
				viewHolder.all_point.setText("当前成长值: "
						+ Tools.clearZeroToNum(entity.getBalance()));
			}
		
			viewHolder.point_img.setBackgroundResource(R.drawable.ic_state_now);
			// The change amount must parse as a float, or parseFloat throws NumberFormatException.
			// Positive values get green text and a plus sign, so "5" shows as "+5". Zero and
			// negative values show red and unchanged, so "-3" stays "-3".
			if (Float.parseFloat(entity.getChangeNum()) > 0) {
				viewHolder.spend_point.setTextColor(context.getResources().getColor(R.color.green));
				viewHolder.spend_point.setText("+" + entity.getChangeNum());
			} else {
				viewHolder.spend_point.setTextColor(context.getResources().getColor(R.color.red));
				viewHolder.spend_point.setText(entity.getChangeNum());
			}
		} else {
			// Later rows also pick their icon from the sign: the gain icon for positive amounts,
			// the spend icon for zero or negative ones.
			if(type==1){
				viewHolder.all_point.setText("余额: "
						+ Tools.clearZeroToNum(entity.getBalance()));
			}else if(type==2){
				viewHolder.all_point.setText("余积分: "
						+ Tools.clearZeroToNum(entity.getBalance()));
			}else{
				viewHolder.all_point.setText("余成长值: "
						+ Tools.clearZeroToNum(entity.getBalance()));
			}
			if (Float.parseFloat(entity.getChangeNum()) > 0) {
				viewHolder.point_img
						.setBackgroundResource(R.drawable.ic_state_get);
				viewHolder.spend_point.setTextColor(context.getResources().getColor(R.color.green));
				viewHolder.spend_point.setText("+" + entity.getChangeNum());
			} else {
				viewHolder.point_img
						.setBackgroundResource(R.drawable.ic_state_spend);
				viewHolder.spend_point.setTextColor(context.getResources().getColor(R.color.red));
				viewHolder.spend_point.setText(entity.getChangeNum());
			}
		}
		// For recycled views this re-stores the same holder that was read from the tag above.
		convertView.setTag(viewHolder);
		return convertView;
	}

	/**
	 * Caches the five child views, looked up once per inflated row.
	 */
	private class ChildViewHolder {

		public TextView status_name;
		public TextView complete_time;
		public TextView all_point;
		public TextView spend_point;

		public ImageView point_img;

	}
}
