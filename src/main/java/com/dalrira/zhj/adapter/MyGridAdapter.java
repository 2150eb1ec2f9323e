/*
 * Fills a grid of shortcut tiles from a list of ImageBean entries and turns a tap on a tile into
 * navigation. Each tile shows an image loaded by URI, a caption and an optional count badge.
 * getView binds a recycled or new row through a ViewHolder and attaches a click listener that
 * branches on the login flag given at construction. Logged-out taps go to the login screen.
 * Logged-in taps either open the bean's web address or map its jump code to an in-app screen,
 * started for result on the hosting Activity.
 */
package com.dalrira.zhj.adapter;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalrira.zhj.AboutActivity;
import com.dalrira.zhj.AccountActivity;
import com.dalrira.zhj.AddressManageActivity;
import com.dalrira.zhj.HelpActivity;
import com.dalrira.zhj.LoginActivity;
import com.dalrira.zhj.MainActivity;
import com.dalrira.zhj.MessageActivity;
import com.dalrira.zhj.MyPrizeActivity;
import com.dalrira.zhj.OrderQueryActivity;
import com.dalrira.zhj.PointMallActivity;
import com.dalrira.zhj.QuanZiActivity;
import com.dalrira.zhj.QuickCZActivity;
import com.dalrira.zhj.R;
import com.dalrira.zhj.ShareActivity;
import com.dalrira.zhj.SuggestActivity;
import com.dalrira.zhj.TaskActivity;
import com.dalrira.zhj.VouchersActivity;
import com.dalrira.zhj.bean.ImageBean;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class MyGridAdapter extends BaseAdapter {

	private Activity mContext;
	private LayoutInflater mInflater;
	public List<ImageBean> img_hpiii_list;
	public Intent intent;
	private boolean isLogined;
	public MyGridAdapter(Activity mContext, List<ImageBean> img_hpiii_list,boolean isLogined) {
		mInflater = LayoutInflater.from(mContext);
		this.mContext = mContext;
		this.img_hpiii_list = img_hpiii_list;
		this.isLogined = isLogined;
	}

	@Override
	public int getCount() {
		return img_hpiii_list.size();
	}

	/**
	 * getItem and getItemId both return the position itself, not the bean, so code that needs the
	 * ImageBean must index img_hpiii_list directly.
	 */
	@Override
	public Object getItem(int arg0) {
		return arg0;
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(final int mposition, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		// A null convertView means no recycled row is available, so the layout is inflated and its
		// child views are looked up once and cached in a ViewHolder kept as the view's tag.
		// Recycled rows reuse that holder and skip findViewById.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.main_grid_item, null);
			holder.item = (RelativeLayout) convertView
					.findViewById(R.id.item_view);
			holder.imageView = (SimpleDraweeView) convertView
					.findViewById(R.id.imageView);
			holder.num = (TextView) convertView
					.findViewById(R.id.num);
			holder.title = (TextView) convertView
					 .findViewById(R.id.title);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// Every field is rebound on each call because a recycled row still shows the previous
		// item's image, caption and badge.
		holder.imageView.setImageURI(Uri.parse(img_hpiii_list.get(mposition).getImage()));
		holder.title.setText(img_hpiii_list.get(mposition).getKeyRemark());
		// The badge appears only when logged in and isShow is 1. Its background is red when isRed
		// is 1 and gray for any other value. Every other case uses GONE, so a hidden badge takes
		// no space and a recycled row keeps no old count.
		if(isLogined){
			if(img_hpiii_list.get(mposition).getIsShow() == 1){
				if(img_hpiii_list.get(mposition).getIsRed() == 1){
					holder.num.setBackgroundResource(R.drawable.shape_circle_red_nopading_bg);
				}else{
					holder.num.setBackgroundResource(R.drawable.shape_circle_gray_nopading_bg);
				}
				holder.num.setText(""+img_hpiii_list.get(mposition).getNum());
				holder.num.setVisibility(View.VISIBLE);

			Log.i("oppo", ""+img_hpiii_list.get(mposition).getNum());
			}else{
				holder.num.setVisibility(View.GONE);
			}
		}else{
			holder.num.setVisibility(View.GONE);
		
		}
		// A new listener is set on each bind so the captured mposition belongs to the row's
		// current item; on a recycled row it replaces the old listener.
		holder.item
		.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(isLogined){
				// A jumpState of exactly "1" sends jumpUrl to whatever app handles ACTION_VIEW for
				// that URI, started without a result. Any other value goes to the jumpApp switch.
				if(img_hpiii_list.get(mposition).getJumpState().equals("1")){
				Uri uri = Uri.parse(img_hpiii_list.get(mposition).getJumpUrl());
				Intent web_intent = new Intent(Intent.ACTION_VIEW, uri);
				mContext.startActivity(web_intent);
				}else{
				Intent intent=null;
				// wydh and jfsc both open PointMallActivity, and dzgl also passes an empty
				// NewAddressUrl extra. qrcp, qrxd, spxq, ttwz and any unknown code leave intent
				// null.
				switch (img_hpiii_list.get(mposition).getJumpApp()) {
				case "kscz":
					intent = new Intent(mContext, QuickCZActivity.class);
					break;
				case "gwhp":
					// The market: URI names this app's own package, so the store opens this app's
					// own listing.
					String str="market://details?id="
							+mContext.getPackageName();
					intent=new Intent(Intent.ACTION_VIEW);
					intent.setData(Uri.parse(str));
					break;
				case "ddcx":
					intent = new Intent(mContext, OrderQueryActivity.class);
					break;
				case "grxx":
					intent = new Intent(mContext, AccountActivity.class);
					break;
				case "wydh":
					intent = new Intent(mContext, PointMallActivity.class);
					break;
				case "wdjp":
					intent = new Intent(mContext, MyPrizeActivity.class);
					break;
				case "jfsc":
					intent = new Intent(mContext, PointMallActivity.class);
					break;
				case "rwjl":
					intent = new Intent(mContext, TaskActivity.class);
					break;
				case "wdhy":
					intent = new Intent(mContext, QuanZiActivity.class);
					break;
				case "fxhy":
					intent = new Intent(mContext, ShareActivity.class);
					break;
				case "dzgl":
					intent = new Intent(mContext, AddressManageActivity.class);
					intent.putExtra("NewAddressUrl","");
					break;
				case "yhj":
					intent = new Intent(mContext, VouchersActivity.class);
					break;
				case "zym":
					intent = new Intent(mContext, MainActivity.class);
					break;
				case "xtxx":
					intent = new Intent(mContext, MessageActivity.class);
					break;
				case "bz":
					intent = new Intent(mContext, HelpActivity.class);
					break;
				case "yjfk":
					intent = new Intent(mContext, SuggestActivity.class);
					break;
				case "gywm":
					intent = new Intent(mContext, AboutActivity.class);
					break;
				case "qrcp":
					
					break;
				case "qrxd":

					break;	
				case "spxq":
                    
					break;
				case "ttwz":
					
					break;	
				default:
					break;
				}
				// Items without a target screen do nothing
				if (intent != null) {
					// Request code 10 is also used for the login path, so the host activity's
					// onActivityResult sees the same code for both. Only the store page can find no
					// app to open it.
					try {
						mContext.startActivityForResult(intent, 10);
					} catch (ActivityNotFoundException e) {
						Toast.makeText(mContext, "对不起,找不到应用市场!", Toast.LENGTH_SHORT).show();
					}
				}
				}
				}else{
					// Logged-out taps open the login screen whatever the tile's jump settings are.
					Intent intent = new Intent(mContext, LoginActivity.class);
					mContext.startActivityForResult(intent, 10);

				}
			}
		});


		

		return convertView;
	}
	
	public final class ViewHolder {
		public SimpleDraweeView imageView;
		public TextView title;
		public TextView num;
		public RelativeLayout item;
	}

}
