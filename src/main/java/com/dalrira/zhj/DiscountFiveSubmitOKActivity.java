/*
 * Shows the screen after a discount offer is submitted, with three bars. The first bar leaves and
 * opens the voucher list, the second only leaves, and the third opens a bottom popup for sharing
 * the offer. onCreate binds the views, sets up the QQ and WeChat share clients, and reads the
 * download link and the offer bean from the launch intent; the share paths read those fields
 * later. Sharing goes by SMS, to QQ, or to a WeChat chat or timeline, with text built from the
 * offer's product name and discounted price. The back key, the toolbar's home item and both
 * leaving bars go through finishActivity, so the caller gets the same result code from each of
 * them.
 */
package com.dalrira.zhj;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dalrira.zhj.SwipeBack.SwipeBackSherlockActivity;
import com.dalrira.zhj.bean.DiscountFiveBean;
import com.dalrira.zhj.util.DownloadBitmap;
import com.dalrira.zhj.util.Tools;
import com.dalrira.zhj.util.Util;
import com.tencent.connect.auth.QQAuth;
import com.tencent.connect.share.QQShare;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

public class DiscountFiveSubmitOKActivity extends SwipeBackSherlockActivity implements View.OnClickListener {
	@InjectView(R.id.toolbar)
	Toolbar mToolbar;
	@InjectView(R.id.my_title) TextView my_title;
	@InjectView(R.id.my_img) ImageView my_img;
	@InjectView(R.id.quan_bar)
	LinearLayout quan_bar;
	@InjectView(R.id.home_bar)
	LinearLayout home_bar;
	@InjectView(R.id.share_bar)
	LinearLayout share_bar;

	/**
	 * WeChat client registered in onCreate. ShareFriend uses it both to check that the app is
	 * installed and to send the request.
	 */
	private IWXAPI api;
	/**
	 * Set on the background thread in ShareFriend, then read and recycled in onPostExecute.
	 */
	private Bitmap bmp;
	/**
	 * Share text built by ShowShareMenu. The SMS and QQ paths read it, so shareToQQ relies on the
	 * menu having been shown first.
	 */
	private String description;
	private DiscountFiveBean discountFiveBean;
	/**
	 * Link from the launch intent's "url" extra, sent in the SMS body and as the QQ target; the
	 * WeChat path reads a preference instead.
	 */
	private String download_url;
	public QQAuth mQQAuth;
	private QQShare mQQShare = null;
	/**
	 * Created on the first ShowShareMenu call and reused after that.
	 */
	private PopupWindow tx_window = null;
	/**
	 * Sent as QQShare.SHARE_TO_QQ_EXT_INT and stays 0 in this class.
	 */
	private int mExtarFlag = 0x00;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.discount_five_submit_ok_activity);
		ButterKnife.inject(this);
		setSupportActionBar(mToolbar);
		mQQAuth = QQAuth.createInstance("YOUR_QQ_APP_ID",
				getApplicationContext());
		mQQShare = new QQShare(this, mQQAuth.getQQToken());
		api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", true);
		api.registerApp("YOUR_WX_APP_ID");
		// getExtras() must be non-null: the launching intent has to carry "url" and the
		// serializable "DiscountFiveBean", because the share paths read both.
		download_url = getIntent().getExtras().getString("url");
		discountFiveBean = (DiscountFiveBean) getIntent().getExtras().getSerializable("DiscountFiveBean");
		quan_bar.setOnClickListener(this);
		home_bar.setOnClickListener(this);
		share_bar.setOnClickListener(this);
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			// The toolbar's up arrow leaves with the same result code as the back key.
			case android.R.id.home: {
				finishActivity();
				break;
			}
		}
		return super.onOptionsItemSelected(item);
	}
	@Override
	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()){
			case R.id.quan_bar:
				// Finishes this screen before the voucher screen is started after the switch; only
				// this case sets an intent.
				finishActivity();
				intent = new Intent(this,VouchersActivity.class);
				break;
			case R.id.share_bar:
				// Sharing keeps this screen open.
				ShowShareMenu();
				break;
			case R.id.home_bar:
				finishActivity();
				break;
		}
		if (intent != null){
			startActivity(intent);
		}
	}
	/**
	 * Rebuilds description from the bean on each call, so a product priced 25 gives text that
	 * names it and 25 yuan. Each option dismisses the popup after it acts.
	 */
	private void ShowShareMenu() {
		description = "天天5折美食券开抢啦!"+discountFiveBean.getProduct_name()+"超值套餐只要"+discountFiveBean.getDiscountPrice()+"元,仅限今天哦~";
		LayoutInflater _LayoutInflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View popup_share = _LayoutInflater.inflate(R.layout.popup_share,
				null);
		LinearLayout share_sms = (LinearLayout) popup_share
				.findViewById(R.id.share_sms);
		LinearLayout share_qq = (LinearLayout) popup_share
				.findViewById(R.id.share_qq);
		LinearLayout share_wx = (LinearLayout) popup_share
				.findViewById(R.id.share_wx);
		LinearLayout share_friend = (LinearLayout) popup_share
				.findViewById(R.id.share_friend);
		TextView cancel_btn = (TextView) popup_share
				.findViewById(R.id.cancel_btn);
		if (tx_window == null) {
			tx_window = new PopupWindow(popup_share,
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT, true);
			tx_window.setBackgroundDrawable(new BitmapDrawable());
		}
		// Shown at the bottom of the screen, anchored on the order_scroll view. The popup is
		// focusable and has a background drawable, so a touch outside it dismisses it.
		tx_window.showAtLocation((View) findViewById(R.id.order_scroll), Gravity.BOTTOM, 0, 0);
		share_sms.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// An smsto: uri with no number opens the messaging app so the user picks a
				// recipient, with the body prefilled with the text and the link.
				Uri smsToUri = Uri.parse("smsto:");
				Intent sendIntent = new Intent(Intent.ACTION_SENDTO, smsToUri);
				sendIntent.putExtra("sms_body", description+"下载地址："+download_url);
				startActivity(sendIntent);
				tx_window.dismiss();
			}
		});
		share_qq.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				shareToQQ();
				tx_window.dismiss();
			}
		});
		share_wx.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 0 sends to a chat and 1 posts to the timeline; see ShareFriend.
				ShareFriend(0);
				tx_window.dismiss();
			}
		});

		share_friend.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ShareFriend(1);
				tx_window.dismiss();
			}
		});
		cancel_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				tx_window.dismiss();
			}
		});
	}
	/**
	 * Fetches the offer image off the main thread, then builds a web page message on the main
	 * thread. The link comes from the download_url preference with a fixed fallback, not from the
	 * intent's url. Type 0 gives a chat message with a short fixed title and the offer text as
	 * description; any other type posts to the timeline with the offer text as both title and
	 * description.
	 */
	public void ShareFriend(final int type) {
		final String url = getSp().getString("download_url", "http://download.example:9060");
		final String title = discountFiveBean.getProduct_name();
		// A local string; it does not touch the description field.
		final String description = "天天5折美食券开抢啦!"+title+"超值套餐只要"+discountFiveBean.getDiscountPrice()+"元,仅限今天哦~";
		new AsyncTask<Void, Void, Void>() {
			@Override
			protected Void doInBackground(Void... params) {
				bmp = DownloadBitmap.getBitmapFromUrl(discountFiveBean.getImage());
				return null;
			}

			@Override
			protected void onPostExecute(Void result) {
				super.onPostExecute(result);
				if (Tools.isWXAppInstalledAndSupported(
						DiscountFiveSubmitOKActivity.this, api)) {
					WXWebpageObject webpage = new WXWebpageObject();
					webpage.webpageUrl = url;
					WXMediaMessage msg = new WXMediaMessage(webpage);
					if (type == 0) {
						msg.title = "赞一个";
						msg.description = description;
					} else {
						msg.title = description;
						msg.description = description;
					}
					// The picture is scaled to a 150x150 thumbnail. The original is recycled
					// straight after, so bmp must not be drawn or reused. A picture that could
					// not be fetched (null) leaves the message without a thumbnail.
					if (bmp != null) {
						Bitmap thumb = Bitmap.createScaledBitmap(bmp, 150, 150,
								true);
						bmp.recycle();
						msg.thumbData = Util.bmpToByteArray(thumb, true);
					}
					SendMessageToWX.Req req = new SendMessageToWX.Req();
					// The current time in milliseconds gives each request its transaction id.
					req.transaction = String.valueOf(System
							.currentTimeMillis());
					req.message = msg;
					req.scene = (type == 0) ? SendMessageToWX.Req.WXSceneSession
							: SendMessageToWX.Req.WXSceneTimeline;
					api.sendReq(req);
				} else {
					Toast.makeText(DiscountFiveSubmitOKActivity.this,
							"未安装微信", Toast.LENGTH_SHORT).show();
				}
			}
		}.execute();
	}
	/**
	 * Packs a default-type QQ share: the app name as title and app name, the intent's link as
	 * target, the popup's description as summary and the offer image url as picture.
	 */
	public void shareToQQ() {
		Bundle params = new Bundle();
		params.putString(QQShare.SHARE_TO_QQ_TITLE,
				getString(R.string.app_name));
		params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, download_url);
		params.putString(QQShare.SHARE_TO_QQ_SUMMARY, description);
		params.putString(QQShare.SHARE_TO_QQ_IMAGE_URL,
				discountFiveBean.getImage());
		params.putString(QQShare.SHARE_TO_QQ_APP_NAME,
				getString(R.string.app_name));
		params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE,
				QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
		params.putInt(QQShare.SHARE_TO_QQ_EXT_INT, mExtarFlag);
		doShareToQQ(params);
	}
	private void doShareToQQ(final Bundle params) {
		final Activity activity = this;
		// Calls the SDK on a new thread, and the listener reports cancel, completion or error with
		// a short toast.
		new Thread(new Runnable() {
			@Override
			public void run() {
				mQQShare.shareToQQ(activity, params, new IUiListener() {
					@Override
					public void onCancel() {
						Toast.makeText(DiscountFiveSubmitOKActivity.this, "取消分享", Toast.LENGTH_SHORT).show();
					}
					@Override
					public void onComplete(Object response) {
						Toast.makeText(DiscountFiveSubmitOKActivity.this, "分享完成", Toast.LENGTH_SHORT).show();
					}
					@Override
					public void onError(UiError error) {
						Toast.makeText(DiscountFiveSubmitOKActivity.this, "分享返回", Toast.LENGTH_SHORT).show();
					}
				});
			}
		}).start();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = false;
		if(KeyEvent.KEYCODE_BACK == keyCode){
			finishActivity();
			flag = true;
		}
		return  flag;
	}
	public void finishActivity(){
		// Each leaving path sets result code 257 before finishing, so the caller's
		// onActivityResult sees that code.
		setResult(257);
		finish();
	}

}
