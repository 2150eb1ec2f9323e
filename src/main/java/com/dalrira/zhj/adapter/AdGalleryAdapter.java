/*
 * Adapter that shows one image per URL in listBit, each loaded through FinalBitmap and sized from
 * the screen width. The adjust flag picks both the item layout and the sizing: adjust rows use
 * RelativeLayout params at full width and one third of that as height, other rows use LinearLayout
 * params as a full-width square.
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

public class AdGalleryAdapter extends BaseAdapter {

	Context mContext;
	private DisplayMetrics dm;
	private boolean adjust;
	String[] listBit;
	private FinalBitmap fb;

	public AdGalleryAdapter(Context cnt, String[] listBit, boolean adjust) {
		this.mContext = cnt;
		this.listBit = listBit;
		this.adjust = adjust;
		dm = Tools.GetDm(cnt);
		fb = FinalBitmap.create(cnt);
	}

	public int getCount() {
		// A null array throws here; items and ids are simply the position.
		return listBit.length;
	}

	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			if (adjust) {
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.shop_gallery_item_adjust, null);
			} else {
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.shop_gallery_item, null);
			}
		}
		// Recycled views carry no holder, so the image view is looked up again on every call.
		ImageView img = (ImageView) convertView.findViewById(R.id.home_img);
		if (adjust) {
			// The params class has to match the image's parent in the chosen layout, which is why
			// each branch builds a different kind.
			RelativeLayout.LayoutParams sp_params = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			sp_params.width = dm.widthPixels;
			// Integer arithmetic: a 1080-pixel-wide screen gives 1080 * 1 / 3 = 360 pixels of
			// height.
			sp_params.height = dm.widthPixels * 1 / 3;
			img.setLayoutParams(sp_params);
			fb.display(img, listBit[position]);
		} else {
			LinearLayout.LayoutParams sp_params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			sp_params.width = dm.widthPixels;
			sp_params.height = dm.widthPixels;
			img.setLayoutParams(sp_params);
			fb.display(img, listBit[position]);
		}
		return convertView;
	}
}
