/*
 * Lists invited friends from FriendBean entries. Each row shows an avatar loaded through
 * FinalBitmap, the user name, the user_id in the phone field, and either an inactive label or the
 * points contributed. Rows are recycled through a ViewHolder stored in the view tag.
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
import com.dalrira.zhj.bean.FriendBean;

import java.util.List;

import net.tsz.afinal.FinalBitmap;

/**
 * Invited friends with the points each has brought in. A friend whose state is "n" has not
 * activated the account yet.
 */
public class QuanZiAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private List<FriendBean> mData;
	/**
	 * Loader for the avatar images, created once from the adapter's context.
	 */
	private FinalBitmap fb;

	public QuanZiAdapter(Context context, List<FriendBean> mData) {
		this.mInflater = LayoutInflater.from(context);
		this.mData = mData;
		fb = FinalBitmap.create(context);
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
			convertView = mInflater.inflate(R.layout.quan_zi_item, null);
			holder.pic = (ImageView) convertView.findViewById(R.id.pic);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.phone = (TextView) convertView.findViewById(R.id.phone);
			holder.num = (TextView) convertView.findViewById(R.id.num);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		FriendBean bean = mData.get(position);
		fb.display(holder.pic, bean.getImage());
		holder.name.setText(bean.getUsername());
		// The phone view shows user_id exactly as the bean holds it.
		holder.phone.setText(bean.getUser_id());
		// Reads the public state field directly, so it must not be null. Any state other than "n"
		// shows the points label followed by the value, e.g. a contribute of 20 appears after the
		// label.
		holder.num.setText(bean.state.equals("n") ? "未激活" : "贡献积分: " + bean.getContribute());
		return convertView;
	}

	public final class ViewHolder {
		public ImageView pic;
		public TextView name, phone, num;
	}
}
