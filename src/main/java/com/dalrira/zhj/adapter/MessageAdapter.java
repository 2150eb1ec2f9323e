/*
 * Shows each ReplyBean as a row holding its content and time text, in the order of the list passed
 * in. Recycled rows reuse the ViewHolder stored in their tag.
 */
package com.dalrira.zhj.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalrira.zhj.R;
import com.dalrira.zhj.bean.ReplyBean;

import java.util.List;

/**
 * System messages, newest page first. The list is the caller's own, so rows it appends show after
 * notifyDataSetChanged.
 */
public class MessageAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private List<ReplyBean> mData;

	public MessageAdapter(Context context, List<ReplyBean> mData) {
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
		// A row is inflated only when the list view has none to recycle; the views found are kept
		// in the tag for later calls.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.message_item, null);
			holder.content = (TextView) convertView.findViewById(R.id.content);
			holder.time = (TextView) convertView.findViewById(R.id.time);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Both texts are set on every call, so a reused view always shows the current item rather
		// than the one it held before.
		holder.content.setText(mData.get(position).getContent());
		holder.time.setText(mData.get(position).getTime());
		return convertView;
	}

	public final class ViewHolder {
		public TextView content, time;
	}
}
