/*
 * Fills one order's product grid from four arrays, read by the same index, that hold the image
 * address, name, quantity and price. The grid always reports four cells, and any cell whose
 * position lies beyond the names array gets blank text and a fallback image so the grid keeps its
 * size. Images are loaded through FinalBitmap.
 */
package com.dalrira.zhj.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalrira.zhj.R;

import net.tsz.afinal.FinalBitmap;

public class OrderQueryImgAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private String[] img, name, num, price;
	private FinalBitmap fb;
	private Bitmap emptyBmp;

	public OrderQueryImgAdapter(Context context, String[] img, String[] name, String[] num, String[] price) {
		mInflater = LayoutInflater.from(context);
		this.img = img;
		this.name = name;
		this.num = num;
		this.price = price;
		fb = FinalBitmap.create(context);
		emptyBmp = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_tm);
	}

	@Override
	public int getCount() {
		// This value is fixed at four: with two names, cells 2 and 3 take the blank branch, and
		// names after the fourth are never shown.
		return 4;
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
		ViewHolder holder = null;

		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.gridview_item, null);
			holder.img = (ImageView) convertView.findViewById(R.id.img);
			holder.quan_img = (ImageView) convertView.findViewById(R.id.quan_img);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.num = (TextView) convertView.findViewById(R.id.num);
			holder.price = (TextView) convertView.findViewById(R.id.price);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// The condition amounts to position < name.length; img, num and price are indexed by the
		// same position, so each must be at least as long as name.
		if (position+1 <= name.length) {
			fb.display(holder.img, img[position]);
			holder.name.setText(name[position]);
			holder.num.setText("x" + num[position]);
			holder.price.setText("价格:￥" + price[position]);
			// 券 is checked first, so a name containing both 券 and 单品 gets ic_quan; in the last
			// branch the badge is hidden so a recycled cell does not keep an old badge.
			if (name[position].contains("券")) {
				holder.quan_img.setBackgroundResource(R.drawable.ic_quan);
				holder.quan_img.setVisibility(View.VISIBLE);
			} else if (name[position].contains("单品")) {
				holder.quan_img.setBackgroundResource(R.drawable.ic_dan);
				holder.quan_img.setVisibility(View.VISIBLE);
			}else {
				holder.quan_img.setVisibility(View.GONE);
			}
		} else {
			// For a blank cell, emptyBmp, decoded from icon_tm in the constructor, is passed to
			// FinalBitmap as the fallback bitmap, and the texts are set to single spaces.
			fb.display(holder.img, "http:m.shop.example", null, emptyBmp);
			holder.name.setText(" ");
			holder.num.setText(" ");
			holder.price.setText(" ");
			holder.quan_img.setVisibility(View.GONE);
		}
		
		return convertView;
	}

	public final class ViewHolder {
		public ImageView img, quan_img;
		public TextView name, num, price;
	}
}
