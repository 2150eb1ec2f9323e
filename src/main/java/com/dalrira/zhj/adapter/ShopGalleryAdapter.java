/*
 * Supplies a gallery-style list with one image per URL string, sized to the screen width and
 * loaded through FinalBitmap. The constructor captures screen metrics and the loader once. The
 * adjust flag, fixed for the adapter's life, picks both the row layout and the image shape: a wide
 * banner two-sevenths as tall as the screen is wide, or a full-width square.
 */
package com.dalrira.zhj.adapter;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dalrira.zhj.R;
import com.dalrira.zhj.util.Tools;

import net.tsz.afinal.FinalBitmap;

public class ShopGalleryAdapter extends BaseAdapter {

	Context mContext;
	String[] listBit;
	private boolean adjust;
	private FinalBitmap fb;
	private DisplayMetrics dm;
	public ShopGalleryAdapter(Context cnt, String[] listBit,boolean adjust) {
		super();
		this.mContext = cnt;
		this.listBit = listBit;
		this.adjust = adjust;
		dm = Tools.GetDm(cnt);
		fb = FinalBitmap.create(cnt);
	}

	@Override
	public int getCount() {
		return listBit.length;
	}

	@Override
	public Object getItem(int position) {
		// Returns the index itself, not the URL string at that index.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressWarnings("deprecation")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Because adjust never changes, a recycled view was always inflated from the same layout
		// this call would pick.
		if (convertView == null) {
			if(adjust){
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.shop_gallery_item_adjust, null);
			}else{
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.shop_gallery_item, null);
			}
		}
		ImageView img = (ImageView) convertView.findViewById(R.id.home_img);
		
		if(adjust){
			// Each branch builds the LayoutParams class that matches the layout it inflated.
			RelativeLayout.LayoutParams sp_params = new RelativeLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT,
					android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
			sp_params.width = dm.widthPixels;
			// Integer math truncates: a 1080-pixel-wide screen gives 1080 * 2 / 7 = 308 pixels.
			sp_params.height = dm.widthPixels * 2 / 7;
			img.setLayoutParams(sp_params); // 设置ImageView
			fb.display(img, listBit[position]);
		}else{
			LinearLayout.LayoutParams sp_params = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT,
					android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
			sp_params.width = dm.widthPixels;
			// Square image: height equals the screen width.
			sp_params.height = dm.widthPixels;
			img.setLayoutParams(sp_params); // 设置ImageView
			fb.display(img, listBit[position]);
		}
		return convertView;
	}

}
