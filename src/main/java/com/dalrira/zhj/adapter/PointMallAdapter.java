/*
 * Fills each row of a point-mall list from a list of PointMallShopBean items: the image goes to a
 * Fresco view by URI, and the title, price and point cost go to text views, with a fixed label
 * before the price and the points. Rows are recycled through a ViewHolder kept in each row's tag.
 * The icon on the row shows one of two drawables depending on the item's afford flag. Only an
 * affordable item's icon opens PointMallDetailActivity for a result.
 */
package com.dalrira.zhj.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalrira.zhj.PointMallDetailActivity;
import com.dalrira.zhj.R;
import com.dalrira.zhj.bean.PointMallShopBean;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class PointMallAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private FinalBitmap fb;
	private List<PointMallShopBean> mData;
	private Context context;

	/**
	 * The context must be an Activity, because the icon's click handler casts it in order to start
	 * the detail screen for a result.
	 */
	public PointMallAdapter(Context context, List<PointMallShopBean> mData) {
		mInflater = LayoutInflater.from(context);
		this.mData = mData;
		this.context = context;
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

	public final class ViewHolder {
		public SimpleDraweeView img;
		public ImageView point_img;
		public TextView title;
		public TextView price;
		public TextView points;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final int mposition=position;
		ViewHolder holder;

		// A new row is inflated and its views are looked up once; a recycled row reuses the holder
		// stored in its tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.point_mall_list_item, null);
			holder.img = (SimpleDraweeView) convertView.findViewById(R.id.img);
			holder.point_img = (ImageView) convertView.findViewById(R.id.point_img);
			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.price = (TextView) convertView.findViewById(R.id.price);
			holder.points = (TextView) convertView.findViewById(R.id.points);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.img.setImageURI(Uri.parse(mData.get(position).getImage()));
		holder.title.setText(mData.get(position).getProduct_name());
		holder.price.setText("价值 : ￥"+mData.get(position).getPrice());
		holder.points.setText("所需积分 : "+mData.get(position).getPoint());
		if (mData.get(position).getAfford()){
			holder.point_img.setBackgroundResource(R.drawable.ic_point_mail_yes);
			holder.point_img.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					intent.setClass(context, PointMallDetailActivity.class);
					// The detail screen receives the product id and the afford flag. It is started
					// with request code 1, so the activity's result callback can recognise the
					// return.
					intent.putExtra("productId", mData.get(mposition).getProduct_id());
					intent.putExtra("afford", mData.get(mposition).getAfford());
					((Activity) context).startActivityForResult(intent,1);
				}
			});
		} else{
			holder.point_img.setBackgroundResource(R.drawable.ic_point_mail_no);
			// Clearing the listener matters because a recycled row may still hold the listener of
			// an affordable item bound before it.
			holder.point_img.setOnClickListener(null);
		}
		return convertView;
	}
}
