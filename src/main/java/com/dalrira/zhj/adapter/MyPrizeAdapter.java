/*
 * Lists the user's redeemed prizes and offers two actions on each row: sharing the prize to the
 * WeChat Timeline, and opening a detail screen with contact and courier data. The constructor
 * registers a WeChat API handle and creates a FinalBitmap loader that all rows share. getView
 * binds each MyPrizeBean through a ViewHolder, turns its state code into a status label and
 * attaches listeners that capture the row's position. ShareFriend runs a background step, then on
 * the UI thread builds a webpage message with a logo thumbnail. It sends the message if WeChat is
 * installed and supported, and otherwise shows a toast.
 */
package com.dalrira.zhj.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.dalrira.zhj.MyPrizeDetailActivity;
import com.dalrira.zhj.R;
import com.dalrira.zhj.bean.MyPrizeBean;
import com.dalrira.zhj.util.DownloadBitmap;
import com.dalrira.zhj.util.Tools;
import com.dalrira.zhj.util.Util;
import com.dalrira.zhj.view.RoundImageView;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class MyPrizeAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private List<MyPrizeBean> mData;
	private Context context;
	private FinalBitmap fb;
	private IWXAPI api;
	/**
	 * Written by ShareFriend's background step and reassigned in its UI step; every share task
	 * this adapter starts uses this one field.
	 */
	private Bitmap bmp;

	public MyPrizeAdapter(Context context, List<MyPrizeBean> mData) {
		this.mInflater = LayoutInflater.from(context);
		this.mData = mData;
		this.context = context;
		// The same app id string creates the API handle and registers it, which links this app to
		// the WeChat client so that sendReq can reach it.
		api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", true);
		api.registerApp("YOUR_WECHAT_APP_ID");
		fb = FinalBitmap.create(context);
	}

	@Override
	public int getCount() {
		return mData.size();
	}

	/**
	 * getItem and getItemId return null and 0 for every position, so callers must read mData
	 * directly.
	 */
	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(final int mposition, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.my_prize_list_item, null);
			holder.img = (RoundImageView) convertView
					.findViewById(R.id.img);
			holder.point_img = (TextView) convertView
					.findViewById(R.id.point_img);
			holder.title = (TextView) convertView
					.findViewById(R.id.title);
			holder.time = (TextView) convertView
					.findViewById(R.id.time);
			holder.price = (TextView) convertView
					.findViewById(R.id.price);
			holder.points = (TextView) convertView
					.findViewById(R.id.points);
			holder.share_btn = (TextView) convertView
					.findViewById(R.id.share_btn);
			holder.wuliu_btn = (TextView) convertView
					.findViewById(R.id.wuliu_btn);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// All fields are set again on each bind so a recycled row does not keep the previous
		// prize's image or text.
		fb.display(holder.img, mData.get(mposition).getImage());
		holder.title.setText(mData.get(mposition).getProduct_name());
		holder.points.setText("兑换积分 : " + mData.get(mposition).getPoint());
		holder.time.setText("兑换时间 : " + mData.get(mposition).getC_time());
		holder.price.setText("价值 : ￥" + mData.get(mposition).getPrice());
		// State codes n, p and o map to the three status labels. Any other state shows none.
		if (mData.get(mposition).getState().equals("n")) {
			holder.point_img.setText("审核中");
		} else if (mData.get(mposition).getState().equals("p")) {
			holder.point_img.setText("备货中");
		}else if (mData.get(mposition).getState().equals("o")) {
			holder.point_img.setText("已发货");
		} else {
			holder.point_img.setText("");
		}
		holder.share_btn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The marker text is stripped from the product name before it goes into the share
				// title. The same title is then passed as both title and description, together
				// with the prize image and link.
				String name = mData.get(mposition).getProduct_name().replace("【0元包邮】", "");

				String title = "哈哈！又轻松免费兑换了个奖品【" + name + "】千款奖品全部0元包邮哦！";
				ShareFriend(mData.get(mposition).getImage(),title,title,mData.get(mposition).getUrl());
			}
		});
		holder.wuliu_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The detail screen receives the contact name, phone and address, plus the
				// courier's name, key and tracking number, under these extra keys.
				Intent intent = new Intent(context, MyPrizeDetailActivity.class);
				intent.putExtra("name", mData.get(mposition).getLinkname());
				intent.putExtra("phone", mData.get(mposition).getLinkphone());
				intent.putExtra("address", mData.get(mposition).getAddress());
				intent.putExtra("wuliu_company", mData.get(mposition).getCourier());
				intent.putExtra("wuliu_company_en", mData.get(mposition).getCourier_key());
				intent.putExtra("wuliu_num", mData.get(mposition).getCourier_num());
				context.startActivity(intent);
			}
		});
		return convertView;
	}

	public final class ViewHolder {
		public RoundImageView img;
		public TextView point_img;
		public TextView time;
		public TextView price;
		public TextView points;
		public TextView share_btn;
		public TextView wuliu_btn;
		public TextView title;
	}
	/**
	 * Shares one prize as a webpage link. doInBackground runs off the UI thread, so the fetch of
	 * img_url does not block the screen. onPostExecute runs back on the UI thread, where the toast
	 * is shown and sendReq is called.
	 */
	public void ShareFriend(final String img_url, final String title, final String description, final String url) {
		new AsyncTask<Void, Void, Void>() {
			@Override
			protected Void doInBackground(Void... params) {
				bmp= DownloadBitmap.getBitmapFromUrl(img_url);
				return null;
			}

			@Override
			protected void onPostExecute(Void result) {
				super.onPostExecute(result);
				if (Tools.isWXAppInstalledAndSupported(context,api)) {
					WXWebpageObject webpage = new WXWebpageObject();
					webpage.webpageUrl = url;
					WXMediaMessage msg = new WXMediaMessage(webpage);
					msg.title = description;
					msg.description = description;
					// The thumbnail is built from the ic_start_logo resource, scaled to 150 by 150
					// pixels with filtering. The full-size bitmap is recycled once the scaled copy
					// exists.
					bmp = BitmapFactory.decodeResource(context.getResources(),
							R.drawable.ic_start_logo);
					Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 150, 150,
							true);

					bmp.recycle();
					msg.thumbData = Util.bmpToByteArray(thumbBmp, true);

					SendMessageToWX.Req req = new SendMessageToWX.Req();
					// The current time in milliseconds, as text, labels the request so that the
					// client's response can be matched to it.
					req.transaction = String.valueOf(System.currentTimeMillis());
					req.message = msg;
					// WXSceneTimeline posts to the user's Timeline instead of a single chat.
					req.scene = SendMessageToWX.Req.WXSceneTimeline;
					api.sendReq(req);

				} else {
					Toast.makeText(context, "未安装微信", Toast.LENGTH_SHORT).show();
				}
			}
		}.execute();

	}
}
