/*
 * Shows an array of image URLs as gallery items in Fresco views. Every item except the last is
 * drawn square straight away. The last item is first downloaded on a background thread to measure
 * it, and its width and height are kept in fields so later binds skip the download. The background
 * thread hands the view and the index to the handler, which sets the image and the measured aspect
 * ratio.
 */
package com.dalrira.zhj.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dalrira.zhj.R;
import com.dalrira.zhj.util.DownloadBitmap;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * The handler shows the last image in the view and at the position that its message carries, those
 * of the bind that measured it.
 */
public class ShopDetailGalleryAdapter extends BaseAdapter {
	Context mContext;
	String[] listBit;
	private int last_width = 0;
	private int last_height = 0;
	private Bitmap last_bitmap;
	/**
	 * Built with the default constructor, the handler runs on the thread that created the adapter,
	 * so the view updates happen there. For a 600x1800 image the ratio is 600/1800, about 0.33.
	 */
	public Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			SimpleDraweeView img = (SimpleDraweeView) msg.obj;
			img.setImageURI(Uri.parse(listBit[msg.arg1]));
			img.setAspectRatio((float) last_width/last_height);
		}
	};
	public ShopDetailGalleryAdapter(Context cnt,String[] listBit) {
		mContext = cnt;
		this.listBit = listBit;
	}
	@Override
	public int getCount() {
		return listBit.length;
	}

	@Override
	public Object getItem(int index) {
		return index;
	}

	@Override
	public long getItemId(int index) {
		return index;
	}

	@Override
	public View getView(int index, View convertView, ViewGroup parent) {
		if (convertView==null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.shop_long_img_item, null);
		}
		final SimpleDraweeView img = (SimpleDraweeView) convertView.findViewById(R.id.img);
		final int position = index;
		if (index == listBit.length - 1) {
			// the last image is downloaded once to measure its size before it is shown
			new Thread(new Runnable() {
				@Override
				public void run() {
					if (last_width != 0 && last_height != 0) {
						handler.obtainMessage(0, position, 0, img).sendToTarget();
					} else {
						last_bitmap = DownloadBitmap.getBitmapFromUrl(listBit[position]);
						// If the download fails, nothing is posted, and the last image is not set
						// on this bind.
						if (last_bitmap == null) {
							return;
						}
						last_width = last_bitmap.getWidth();
						last_height = last_bitmap.getHeight();
						last_bitmap.recycle();
						handler.obtainMessage(0, position, 0, img).sendToTarget();
					}
				}
			}).start();
		} else 	{
			img.setImageURI(Uri.parse(listBit[position]));
			img.setAspectRatio(1);
		}
		return convertView;

	}

}
