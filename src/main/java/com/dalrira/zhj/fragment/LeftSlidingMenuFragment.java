/*
 * Drives the app's left sliding menu: it shows the signed-in user's profile, balances, coupon
 * counts and red-dot badges, and opens the matching screen for each menu row. Each onResume checks
 * connectivity and starts an asynchronous version check. It then either re-authenticates once per
 * calendar day (Login, which chains into GetUserInfo) or fetches profile data directly, and may
 * finally ask the server whether the device's account still needs a password. Every network call
 * goes through the shared Volley queue and updates views from its callbacks, while location lookup
 * starts only after the version check finds no newer build.
 */
package com.dalrira.zhj.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.GeofenceClient;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.dalrira.zhj.MyApplication;
import com.dalrira.zhj.AboutActivity;
import com.dalrira.zhj.AccountActivity;
import com.dalrira.zhj.BlanceActivity;
import com.dalrira.zhj.LoginActivity;
import com.dalrira.zhj.MyPrizeActivity;
import com.dalrira.zhj.OrderQueryActivity;
import com.dalrira.zhj.QuanZiActivity;
import com.dalrira.zhj.QuickCZActivity;
import com.dalrira.zhj.R;
import com.dalrira.zhj.SettingPasswrdActivity;
import com.dalrira.zhj.ShareActivity;
import com.dalrira.zhj.SuggestActivity;
import com.dalrira.zhj.TaskActivity;
import com.dalrira.zhj.VouchersActivity;
import com.dalrira.zhj.bean.CouponsBean;
import com.dalrira.zhj.bean.PoorPriceBean;
import com.dalrira.zhj.bean.UpInfoBean;
import com.dalrira.zhj.bean.UpdateLoginBean;
import com.dalrira.zhj.bean.UserCheckBean;
import com.dalrira.zhj.bean.UserInfoBean;
import com.dalrira.zhj.bean.UserInfoBeans;
import com.dalrira.zhj.update.Config;
import com.dalrira.zhj.update.UpDateView;
import com.dalrira.zhj.util.Constants;
import com.dalrira.zhj.util.PreferencesUtils;
import com.dalrira.zhj.util.Tools;
import com.dalrira.zhj.view.RoundImageView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

import org.json.JSONObject;

/**
 * Must be hosted by a SlidingFragmentActivity, because onCreateView casts getActivity() to that
 * type and any other host throws ClassCastException there.
 */
public class LeftSlidingMenuFragment extends Fragment implements OnClickListener{
	/**
	 * ButterKnife.inject in onCreateView assigns all injected views, so they are null before that
	 * call.
	 */
	@InjectView(R.id.headImageView)
	RoundImageView headImageView;
	@InjectView(R.id.nickNameTextView)
	TextView nickNameTextView;
	@InjectView(R.id.yue)
	TextView yue;
	@InjectView(R.id.jifen)
	TextView jifen;
	@InjectView(R.id.account_red_point)
	ImageView account_red_point;
	@InjectView(R.id.task_red_point)
	ImageView task_red_point;
	@InjectView(R.id.jifen_red_img)
	ImageView jifen_red_img;
	@InjectView(R.id.message_jiantou)
	ImageView message_jiantou;
	@InjectView(R.id.account_jiantou)
	ImageView account_jiantou;
	@InjectView(R.id.layout_account_item)
	LinearLayout layout_account_item;
	@InjectView(R.id.layout_message_item)
	LinearLayout layout_message_item;
	@InjectView(R.id.account_BtnLayout)
	View account_BtnLayout;
	@InjectView(R.id.message_BtnLayout)
	View message_BtnLayout;
	@InjectView(R.id.task_BtnLayout)
	View task_BtnLayout;
	@InjectView(R.id.orderQuery_BtnLayout)
	View orderQuery_BtnLayout;
	@InjectView(R.id.friend_BtnLayout)
	View friend_BtnLayout;
	@InjectView(R.id.share_BtnLayout)
	View share_BtnLayout;
	@InjectView(R.id.go_information)
	LinearLayout go_information;
	@InjectView(R.id.layout_suggest_item)
	RelativeLayout layout_suggest_item;
	@InjectView(R.id.layout_give_five_item)
	RelativeLayout layout_give_five_item;
	@InjectView(R.id.layout_about_item)
	RelativeLayout layout_about_item;
	@InjectView(R.id.login_bar)
	ImageView login_bar;
	@InjectView(R.id.logined_bar)
	RelativeLayout logined_bar;
	@InjectView(R.id.progressBar)
	ProgressBar progressBar;
	@InjectView(R.id.grade_img)
	ImageView grade_img;
	@InjectView(R.id.lv_title)
	TextView lv_title;
	@InjectView(R.id.account_bar)
	RelativeLayout account_bar;
	@InjectView(R.id.diyongquan)
	TextView diyongquan;
	@InjectView(R.id.x_num)
	TextView x_num;
	@InjectView(R.id.q_num)
	TextView q_num;
	@InjectView(R.id.layout_jifen_item)
	RelativeLayout layout_jifen_item;
	@InjectView(R.id.layout_yue_item)
	RelativeLayout layout_yue_item;
	@InjectView(R.id.layout_diyongquan_item)
	RelativeLayout layout_diyongquan_item;
	@InjectView(R.id.yue_red_img)
	ImageView yue_red_img;
	/**
	 * Host activity, cast once in onCreateView and used as the Context for preferences, dialogs,
	 * requests and the action bar.
	 */
	private SlidingFragmentActivity context;
	private List<LinearLayout> layouts;
	private List<ImageView> imageViews;
	/**
	 * use_info_pre is the private "user_msg" store that caches profile fields and the "result"
	 * number; sharedPreferences is the default store holding the First_Lbs_Local flag.
	 */
	private SharedPreferences sharedPreferences,use_info_pre;
	/**
	 * edit writes the default store and editor writes "user_msg"; both need commit before the
	 * values persist.
	 */
	private Editor edit,editor;
	private UserCheckBean userCheckBean;
	private FinalBitmap fb;
	private Calendar c;
	private String state;//登录状态
	private String current_date;//当前日期
	private int year,month,day;//年-月-日
	/**
	 * Copy of First_Lbs_Local taken by GetLBS just before a request, so the listener knows whether
	 * this is the first city fix ever handled.
	 */
	private boolean first_lbs_local;
	@InjectView(R.id.layout_jifen_shop_item)
	RelativeLayout layout_jifen_shop_item;
	@InjectView(R.id.layout_chongzhi_item)
	TextView layout_chongzhi_item;
	private Dialog progressDialog;
	/**
	 * Raw growth string from the server; max is the progress bar ceiling chosen by tier in
	 * GetUserInfo.
	 */
	private String growth;
	private int max;
	/**
	 * Created lazily on CheckVersion's background thread and reused on later resumes.
	 */
	private UpDateView upDateView;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		context=(SlidingFragmentActivity) getActivity();
		View view=inflater.inflate(R.layout.main_left_fragment, container,false);
		ButterKnife.inject(this, view);
		// FinalBitmap loads the head image asynchronously in GetUserInfo.
		fb=FinalBitmap.create(context);
		Log.i("UA", Tools.getUA(context));
		use_info_pre=context.getSharedPreferences("user_msg", Context.MODE_PRIVATE);
		editor=use_info_pre.edit();
		sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
		edit = sharedPreferences.edit();
		layouts=new ArrayList<LinearLayout>();
		imageViews=new ArrayList<ImageView>();
		layouts.add(layout_account_item);
		layouts.add(layout_message_item);
		imageViews.add(account_jiantou);
		imageViews.add(message_jiantou);
		account_BtnLayout.setSelected(false);
		message_BtnLayout.setSelected(false);
		task_BtnLayout.setSelected(false);
		friend_BtnLayout.setSelected(false);
		orderQuery_BtnLayout.setSelected(false);
		share_BtnLayout.setSelected(false);
		// Every view registered here is routed through onClick, which first checks the login
		// state.
		account_bar.setOnClickListener(this);
		account_BtnLayout.setOnClickListener(this);
		message_BtnLayout.setOnClickListener(this);
		task_BtnLayout.setOnClickListener(this);
		friend_BtnLayout.setOnClickListener(this);
		orderQuery_BtnLayout.setOnClickListener(this);
		share_BtnLayout.setOnClickListener(this);
		login_bar.setOnClickListener(this);
		layout_suggest_item.setOnClickListener(this);
		layout_give_five_item.setOnClickListener(this);
		layout_about_item.setOnClickListener(this);
		layout_yue_item.setOnClickListener(this);
		layout_chongzhi_item.setOnClickListener(this);
		layout_diyongquan_item.setOnClickListener(this);
		layout_jifen_item.setOnClickListener(this);
		layout_jifen_shop_item.setOnClickListener(this);
		// This replaces the listener set on login_bar a few lines above, so a tap on it always
		// opens LoginActivity and never reaches onClick.
		login_bar.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(getActivity(), LoginActivity.class);
				startActivity(intent);
			}
		});
		// The client is configured here but not started; GetLBS starts it once CheckVersion
		// decides no update is pending.
		mLocationClient=new LocationClient(context);
		mLocationClient.setAK("YOUR_BAIDU_LOCATION_AK");
		mLocationClient.registerLocationListener(new MyLocationListenner());
		mGeofenceClient=new GeofenceClient(context);
		// mLocClient refers to the same client object as mLocationClient.
		mLocClient=mLocationClient;
		LocationClientOption option = new LocationClientOption();
		option.setServiceName("com.baidu.location.service_v2.9");
		option.setPoiExtraInfo(true);
		// Network-first positioning with full address data and up to 10 points of interest; cache
		// is disabled so each request asks for a fresh fix.
		option.setPriority(LocationClientOption.NetWorkFirst);
		option.setAddrType("all");
		option.setPoiNumber(10);
		option.disableCache(true);
		mLocClient.setLocOption(option);
		return view;
	}
	@Override
	public void onResume() {
		super.onResume();
		// Without a network the method stops here, skipping the version check, login and phone
		// check, and the views keep whatever they showed before.
		if(!Tools.IsHaveInternet(context)){
			Toast.makeText(context, "亲，您的网络没有打开哦", Toast.LENGTH_SHORT).show();
			return;
		}
		// Seeds "date" on first run; Calendar.MONTH is zero-based, hence month+1, and no zero
		// padding is added.
		if(PreferencesUtils.getString(context, "date", "").equals("")){
			Calendar c=Calendar.getInstance();
			year=c.get(Calendar.YEAR);
			month=c.get(Calendar.MONTH);
			day=c.get(Calendar.DAY_OF_MONTH);
			PreferencesUtils.putString(context, "date", year+"-"+(month+1)+"-"+day);
			Log.i("android",year+"-"+(month+1)+"-"+day);
		}
		// Runs asynchronously; its outcome decides whether location lookup starts.
		new CheckVersion().execute((Void) null);
			state = PreferencesUtils.getString(context, "state", "false");
			c=Calendar.getInstance();
			// Built in the same unpadded format as the stored "date", so the plain string
			// comparison below matches only the same day.
			current_date=c.get(Calendar.YEAR)+"-"+(c.get(Calendar.MONTH)+1)+"-"+c.get(Calendar.DAY_OF_MONTH);
			// Daily re-login: when logged in and the stored date is not today, the date is updated
			// first and Login runs with the saved number. On the very first run "date" was just
			// seeded with today, so this branch is skipped and the next one runs.
			if(state.equals("true") && !PreferencesUtils.getString(context, "date", "").equals("") && !PreferencesUtils.getString(context, "date", "").equals(current_date)){
				PreferencesUtils.putString(context, "date", current_date);
				Login(PreferencesUtils.getString(context, "result"));
			}else if(state.equals("true")){
				phone = use_info_pre.getString("phone", "");
				GetUserInfo(use_info_pre.getString("result", ""));
			}else{
				context.getActionBar().setLogo(R.drawable.ic_sell_logo);
				logined_bar.setVisibility(View.GONE);
				login_bar.setVisibility(View.VISIBLE);
				account_red_point.setVisibility(View.GONE);
				jifen_red_img.setVisibility(View.GONE);
				task_red_point.setVisibility(View.GONE);
				if(layout_account_item.getVisibility()==View.VISIBLE){
					layout_account_item.setVisibility(View.GONE);
					account_jiantou.setBackgroundDrawable(getResources().getDrawable(R.drawable.jiantou_right));
				}
			}
			// A non-empty check_phone is the only trigger for the server password check.
			String check_phone = PreferencesUtils.getString(context, "check_phone", "");
			PreferencesUtils.getString(context, "phone", "");
			if(!check_phone.equals("")){
				try {
					CheckUserPhone();
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}
	}
	@Override
	public void onClick(View v) {
		// The login gate reads "state" from "user_msg", not through PreferencesUtils as onResume
		// does; an empty value shows the login dialog and nothing is opened.
		state = use_info_pre.getString("state", "");
		if(state.equals("")){
			Tools.ShowLoginDialog(context);
		}else{
			Intent intent=null;
			switch (v.getId()) {
			case R.id.account_bar:
				intent=new Intent(getActivity(), AccountActivity.class);
				break;
			case R.id.orderQuery_BtnLayout:
				intent=new Intent(getActivity(), OrderQueryActivity.class);
				break;
			case R.id.task_BtnLayout:
				intent=new Intent(getActivity(), TaskActivity.class);
				break;
			case R.id.friend_BtnLayout:
				intent=new Intent(getActivity(), QuanZiActivity.class);
				break;
			case R.id.share_BtnLayout:
				intent=new Intent(getActivity(), ShareActivity.class);
				break;
			// The account and message rows expand or collapse a section instead of opening a
			// screen, so intent stays null.
			case R.id.account_BtnLayout:
				open(layout_account_item, 1);
				break;
			case R.id.layout_yue_item:
				intent=new Intent(getActivity(), BlanceActivity.class);
				// BlanceActivity serves both this row and the points row, told apart by the "type"
				// extra (1 here, 2 below).
				intent.putExtra("type", 1);
				break;
			case R.id.layout_chongzhi_item:
				intent=new Intent(getActivity(), QuickCZActivity.class);
				break;
			case R.id.layout_jifen_item:
				intent=new Intent(getActivity(), BlanceActivity.class);
				intent.putExtra("type", 2);
				break;
			case R.id.layout_diyongquan_item:
				intent=new Intent(getActivity(), VouchersActivity.class);
				break;
			case R.id.layout_jifen_shop_item:
				intent=new Intent(getActivity(), MyPrizeActivity.class);
				break;
			case R.id.message_BtnLayout:
				open(layout_message_item, 2);
				break;
			case R.id.layout_suggest_item:
				intent=new Intent(getActivity(), SuggestActivity.class);
				break;
			case R.id.layout_give_five_item:
				Uri uri = Uri.parse("market://details?id="+context.getPackageName());   
				intent = new Intent(Intent.ACTION_VIEW, uri);
				break;
			case R.id.layout_about_item:
				intent=new Intent(getActivity(), AboutActivity.class);
				break;
			default:
				break;
			}
			if(intent!=null){
				try{
					// Started from the host activity with request code 3, so results arrive in the
					// host's onActivityResult; the catch covers every intent built above, not only
					// the store link.
					context.startActivityForResult(intent, 3);
				}catch(ActivityNotFoundException e){
					Toast.makeText(context, "对不起,找不到应用市场!", Toast.LENGTH_SHORT).show();
				}
			}
		}
	}
	/**
	 * Position 1 toggles the account section and collapses messages, 2 does the reverse, so
	 * through this method at most one section is open at a time.
	 */
	private void open(LinearLayout layout,int postion){
		switch (postion) {
		case 1:
			open(layout_account_item, account_jiantou);
			close(layout_message_item,message_jiantou);
			break;
		case 2:
			open(layout_message_item, message_jiantou);
			close(layout_account_item,account_jiantou);
			break;
		default:
			break;
		}
	}
	/**
	 * Toggles one section: collapsed shows the right arrow, expanded shows the down arrow.
	 */
	private void open(LinearLayout layout,ImageView imageView) {
		if(layout.getVisibility()==View.VISIBLE){
			layout.setVisibility(View.GONE);
			imageView.setBackgroundDrawable(getResources().getDrawable(R.drawable.jiantou_right));
		}else{
			imageView.setBackgroundDrawable(getResources().getDrawable(R.drawable.jiantou_down));
			layout.setVisibility(View.VISIBLE);
		}
	}
	/**
	 * Collapses only when visible; an already hidden section is left unchanged.
	 */
	private void close(LinearLayout layout,ImageView imageView){
			if (layout.getVisibility() == View.VISIBLE) {
				layout.setVisibility(View.GONE);
				imageView.setBackgroundDrawable(getResources().getDrawable(R.drawable.jiantou_right));
			}
	}
	/**
	 * Fetches profile, badge flags and coupon data for the given number, fills the menu views and
	 * caches the profile in "user_msg"; an empty user list hands off to CheckNo.
	 */
	private void GetUserInfo(String no) {
		RequestQueue requestQueue=MyApplication.getRequestQueue(context);
		String JSONDataUrl = Constants.JP_URL + "SoqzServlet?act=userInfo&no="+no;
		System.out.println("response=" + JSONDataUrl);
		JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, JSONDataUrl, null, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				// Text substitution before parsing: "upInfo":null becomes an object whose task and
				// integral flags are "false", so getIntegral and getTask below work on a bean
				// instead of null. The match is exact text, relying on JSONObject.toString
				// emitting no spaces.
				String json=response.toString().replaceAll("\"upInfo\":null", "\"upInfo\":{\"task\":\"false\",\"integral\":\"false\"}");
				Log.i("vbn", json);
				Type type=new TypeToken<UserInfoBeans>() {
				}.getType();
				Gson gson = new Gson();
				UserInfoBeans userInfoBeans = gson.fromJson(json, type);
				UpInfoBean upInfo = userInfoBeans.getUpInfo();
				List<UserInfoBean> userInfo = userInfoBeans.getUserInfo();
				CouponsBean couponsBean = userInfoBeans.getCoupons();
				// A missing or empty user list means no profile for this number, so the session is
				// verified by CheckNo instead of filling views.
				if(userInfo!=null&&userInfo.size()>0){
					// Falls back to the user id when the username is empty.
					if(userInfo.get(0).getUsername().equals("")){
						nickNameTextView.setText(userInfo.get(0).getUser_id());
					}else{
						nickNameTextView.setText(userInfo.get(0).getUsername());
					}
					fb.display(headImageView, userInfo.get(0).getImage());
					// Grade "0" and "1" have their own badges; every other value, including
					// unexpected ones, gets the third badge.
					if(userInfo.get(0).getGrade().equals("0")){
						grade_img.setBackgroundResource(R.drawable.ic_account_member_normal_s);
					}else if(userInfo.get(0).getGrade().equals("1")){
						grade_img.setBackgroundResource(R.drawable.ic_account_member_jinpai_s);
					}else{
						grade_img.setBackgroundResource(R.drawable.ic_account_member_zhuanshi_s);
					}
					// The integral flag drives the account and points dots; the balance dot is
					// hidden in both branches.
					if(upInfo.getIntegral().equals("true")){
						account_red_point.setVisibility(View.VISIBLE);
						jifen_red_img.setVisibility(View.VISIBLE);
						yue_red_img.setVisibility(View.INVISIBLE);
					}else{
						account_red_point.setVisibility(View.GONE);
						jifen_red_img.setVisibility(View.INVISIBLE);
						yue_red_img.setVisibility(View.INVISIBLE);
					}
					if(upInfo.getTask().equals("true")){
						task_red_point.setVisibility(View.VISIBLE);
					}else{
						task_red_point.setVisibility(View.GONE);
					}
					// Either flag set switches the action bar logo to the red-dot variant.
					if(upInfo.getIntegral().equals("true") || upInfo.getTask().equals("true")){
						context.getActionBar().setLogo(R.drawable.ic_sell_logo_red_point);
					}else{						
						context.getSupportActionBar().setLogo(R.drawable.ic_sell_logo);
					}
					// The account section is expanded only when both sections are collapsed, so a
					// section the user opened stays open.
					if(layout_account_item.getVisibility() == View.GONE && layout_message_item.getVisibility() == View.GONE){
							layout_account_item.setVisibility(View.VISIBLE);
							account_jiantou.setBackgroundDrawable(getResources().getDrawable(R.drawable.jiantou_down));
					}
					yue.setText(Tools.clearZeroToNum(userInfo.get(0).getSo_money()));
					jifen.setText(Tools.clearZeroToNum(userInfo.get(0).getIntegral()));
					int coupon = userInfoBeans.getCoupon();
					diyongquan.setText(coupon+"");
					if(coupon == 0){
						diyongquan.setVisibility(View.GONE);
					}else{						
						diyongquan.setVisibility(View.GONE);
					}
					// x and q counts are shown only when coupon data exists and at least one of
					// them is not "0".
					if(couponsBean != null && (!couponsBean.getX().equals("0") || !couponsBean.getQ().equals("0"))){
						x_num.setText(couponsBean.getX());
						q_num.setText(couponsBean.getQ());
						x_num.setVisibility(View.VISIBLE);
						q_num.setVisibility(View.VISIBLE);
					}else{
						x_num.setVisibility(View.GONE);
						q_num.setVisibility(View.GONE);
					}
					// Growth is parsed as a float and truncated: up to 499 gives max 499, 500 to
					// 4999 gives 4999, 5000 and more gives 5000. Example "1234.5" becomes 1234,
					// max 4999, label 下一级:1234/4999; at 6000 the bar is full because ProgressBar
					// clamps progress to max.
					growth = userInfo.get(0).getGrowth();
					int mgrowth = (int)Float.parseFloat(growth);
					if(mgrowth<=499){
						max = 499;
					}else if(mgrowth>=500 && mgrowth<=4999){
						max = 4999;
					}else if(mgrowth >=5000){
						max = 5000;
					}
					progressBar.setMax(max);
					progressBar.setProgress(mgrowth);
					lv_title.setText("下一级:"+mgrowth+"/"+max);
					// Cached for other screens that read "user_msg"; nothing is stored until
					// commit.
					editor.putString("nick", userInfo.get(0).getUsername());
					editor.putString("image", userInfo.get(0).getImage());
					editor.putString("grade", userInfo.get(0).getGrade());
					editor.putString("so_money", Tools.clearZeroToNum(userInfo.get(0).getSo_money()));
					editor.putString("integral", Tools.clearZeroToNum(userInfo.get(0).getIntegral()));
					editor.putString("growth", Tools.clearZeroToNum(userInfo.get(0).getGrowth()));
					editor.putString("task", upInfo.getTask());
					// replaceAll(".", "*") turns each character into an asterisk, so "abc12" is
					// stored as "*****"; a null password is stored as null.
					editor.putString("password", userInfo.get(0).getPassword() == null ? null
							: userInfo.get(0).getPassword().replaceAll(".", "*"));
					editor.putString("city", userInfo.get(0).getCity());
					editor.putString("role", userInfo.get(0).getRole());
					editor.putString("return_money", userInfoBeans.getReturn_money());
					editor.commit();
				}else{
					CheckNo(use_info_pre.getString("result", ""));
				}
				// The logged-in bar is shown whether or not profile data came back.
				login_bar.setVisibility(View.GONE);
				logined_bar.setVisibility(View.VISIBLE);
				// Closes the loading dialog that Login opened, if any.
				if(progressDialog!=null&&progressDialog.isShowing()){
					progressDialog.dismiss();
				}
				System.out.println("response="+response);
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				System.out.println("sorry,Error");
				if(progressDialog!=null&&progressDialog.isShowing()){
					progressDialog.dismiss();
				}
			}
		});
		requestQueue.add(jsonObjectRequest);
	}
	public LocationClient mLocationClient =null;
	/***
	 * 定位SDK监听函数
	 */
	public  class MyLocationListenner implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {
			// A null fix is ignored without touching the first-fix flag.
			if (location == null)
				return;
				
				// Boolean.parseBoolean gives true only for "true" ignoring case; any other stored
				// value counts as logged out.
				boolean m_state = Boolean.parseBoolean(PreferencesUtils.getString(context, "state", "false"));
				if(location.getCity()!=null){
			        // On the first fix the flag is cleared before any dialog, so later fixes take
			        // the comparison path even if this one shows nothing else.
			        if(first_lbs_local){
			        	edit.putBoolean("First_Lbs_Local", false);
			        	edit.commit();
			        	if(location.getCity().contains("泉州")){
			        		Tools.ShowAreaDialog(context,location.getCity(),m_state);
			        		GetPoorPrice("qz");
			        	}else{						
			        		Tools.ShowAreaNOQzDialog(context,location.getCity(),m_state);
						}
			        }else{
			        	// Later fixes compare the saved city code with the detected city: saved
			        	// "qz" but now elsewhere shows the other-area dialog, saved non-empty
			        	// non-"qz" but now in 泉州 shows the 泉州 dialog and fetches its price. An
			        	// empty saved city or an unchanged area shows nothing.
			        	String city = PreferencesUtils.getString(context, "city", "");
			        	if (city.equals("qz") && !location.getCity().contains("泉州")) {
		        			Tools.ShowAreaNOQzDialog(context,location.getCity(),m_state);
						}else if(!city.equals("") && !city.equals("qz") && location.getCity().contains("泉州")){
			        		Tools.ShowAreaDialog(context,location.getCity(),m_state);
			        		GetPoorPrice("qz");
			        	}
			        }
				}
			}
		

		@Override
		public void onReceivePoi(BDLocation poiLocation) {
		}
	}
	
	public GeofenceClient mGeofenceClient;
	private LocationClient mLocClient;
	/**
	 * Any message delivered here starts a location request, handled on the looper of the thread
	 * that created the fragment.
	 */
	public Handler Handler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			GetLBS();
		};
	};
	/**
	 * The flag is read before starting so the listener sees the value as of this request; start
	 * must precede requestLocation.
	 */
	public void GetLBS(){
			first_lbs_local = sharedPreferences.getBoolean("First_Lbs_Local", true);
			mLocClient.start();
			mLocClient.requestLocation();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (mLocationClient != null)
			mLocationClient.stop();
		if (mLocClient != null)
			mLocClient.stop();
	}
	/**
	 * Checks whether the stored number is still a valid session; state "false" marks the user
	 * logged out, opens the login screen and shows a toast.
	 */
	private void CheckNo(String no) {
		RequestQueue requestQueue=MyApplication.getRequestQueue(context);
		String JSONDataUrl = Constants.JP_URL + "SoqzServlet?act=checkNO&no="+no;
		System.out.println("response=" + JSONDataUrl);
		JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, JSONDataUrl, null, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				Gson gson=new Gson();
				UpdateLoginBean loginBean=gson.fromJson(response.toString(), UpdateLoginBean.class);
				if(loginBean.getState().equals("false")){
					PreferencesUtils.putString(context, "state", "false");
					Intent intent = new Intent(context, LoginActivity.class);
					startActivity(intent);
					Toast.makeText(context, "您的账号在其他地方登录了", Toast.LENGTH_SHORT).show();
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				System.out.println("sorry,Error");
				if(progressDialog!=null&&progressDialog.isShowing()){
					progressDialog.dismiss();
				}
			}
		});
		requestQueue.add(jsonObjectRequest);
	}
	/**
	 * Auto-login with a saved number. The loading dialog is shown before the request; on success
	 * the returned number is saved as "result" and GetUserInfo runs and dismisses the dialog,
	 * otherwise it is dismissed here.
	 */
	private void Login(String no) {
		RequestQueue requestQueue=MyApplication.getRequestQueue(context);
		String JSONDataUrl = Constants.JP_URL + "SoqzServlet?act=autoauthuser&no="+no;
		progressDialog = Tools.createLoadingDialog(context,"数据加载中，请稍候...");
		progressDialog.show();
		System.out.println("response=" + JSONDataUrl);
		JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, JSONDataUrl, null, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				Gson gson=new Gson();
				UpdateLoginBean loginBean=gson.fromJson(response.toString(), UpdateLoginBean.class);
				if(loginBean.getState().equals("true")){
					System.out.println("OK,yes");
					PreferencesUtils.putString(context, "result", loginBean.getNo()+"");
					GetUserInfo(loginBean.getNo());
				}else{
					if(progressDialog!=null&&progressDialog.isShowing()){
						progressDialog.dismiss();
					}
					System.out.println("OK,no");
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				System.out.println("sorry,Error");
				if(progressDialog!=null&&progressDialog.isShowing()){
					progressDialog.dismiss();
				}
			}
		});
		requestQueue.add(jsonObjectRequest);
	}
	/**
	 * Set in onResume from "user_msg" on the same-day path.
	 */
	private String phone = "";
	
	/**
	 * Asks the server, by device code and user agent, whether this account still needs a password;
	 * result 1 shows a blocking prompt and every other value does nothing.
	 */
	private void CheckUserPhone() throws UnsupportedEncodingException {
		RequestQueue requestQueue=MyApplication.getRequestQueue(context);
		String JSONDataUrl = Constants.JP_URL + "SoqzServlet?act=ifpwd&clientid="+Tools.getUniqueCode(context)+
				"&ua="+Tools.getUA(context);
		System.out.println(JSONDataUrl);
		JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, JSONDataUrl, null, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				System.out.println("response=" + response);
				Gson gson = new Gson();
				userCheckBean = gson.fromJson(response.toString(), UserCheckBean.class);
				int result = Integer.parseInt(userCheckBean.getResult());
				switch (result) {
				case 1:
					// setContentView is called after show so the custom layout replaces the
					// dialog's default one; with cancel disabled only the button closes it.
					final AlertDialog dlg = new AlertDialog.Builder(context).create();
					dlg.show();
					dlg.setCancelable(false);
					Window window = dlg.getWindow();
					window.setContentView(R.layout.one_alertdialog);
					TextView  message = (TextView) window.findViewById(R.id.message);
					message.setText("为了保障您的帐号安全,请先设置密码哦");
					TextView  positiveButton = (TextView) window.findViewById(R.id.positiveButton);
					positiveButton.setTextColor(getResources().getColor(R.color.huangse));
					positiveButton.setText("设置密码");
					positiveButton.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							dlg.dismiss();
							Intent password_In = new Intent(context, SettingPasswrdActivity.class);
							// "close" and the phone returned by the server are passed to the
							// password screen.
							password_In.putExtra("type", "close");
							password_In.putExtra("phone", userCheckBean.getPhone());
							startActivity(password_In);
						}
					});
					break;
				default:
					break;
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				System.out.println("sorry,Error");
			}
		});
		requestQueue.add(jsonObjectRequest);
	}
	/**
	 * Caches the server's city and poorPrice in the "PoorPriceBean" store; a failed or empty
	 * response leaves earlier values in place.
	 */
	private void GetPoorPrice(String city) {
		RequestQueue requestQueue=MyApplication.getRequestQueue(context);
		String JSONDataUrl = Constants.JP_URL + "ProductServlet?act=poorPrice&city="+city;
		System.out.println(JSONDataUrl);
		JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, JSONDataUrl, null, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				Gson gson=new Gson();
				PoorPriceBean poorPriceBean=gson.fromJson(response.toString(), PoorPriceBean.class);
				if (poorPriceBean!=null) {
					SharedPreferences pre = context.getSharedPreferences("PoorPriceBean", Context.MODE_PRIVATE);
					Editor editor = pre.edit();
					editor.putString("city", poorPriceBean.getCity());
					editor.putString("poorPrice", poorPriceBean.getPoorPrice());
					editor.commit();
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				
			}
		});
		requestQueue.add(jsonObjectRequest);
	}
	/**
	 * newVerCode stays 0 until parsed, and 0 is treated as no update; upstate "1" marks a
	 * mandatory update.
	 */
	private int newVerCode = 0;
	private String upstate = "0";
	/**
	 * 检查新版本
	 */
	public class CheckVersion extends AsyncTask<Object, Void, Void>{
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
		@Override
		protected Void doInBackground(Object... params) {
			if(upDateView==null){
				upDateView=new UpDateView(context, LeftSlidingMenuFragment.this);
			}
			// A limit of -1 keeps the empty state of "12;", which split would drop.
			String[] version_str = upDateView.getServerVerCode().split(";", -1);
			if(version_str!=null && version_str.length>0){
				// Example: "12;1" gives newVerCode 12 and upstate "1".
				newVerCode=Integer.parseInt(version_str[0]);
				upstate=version_str[1];
			}
			return null;
		}
		
		@Override
		protected void onPostExecute(Void result) {
			// With "12;1" and installed code 10 the mandatory update dialog opens and location is
			// not started; an equal or older server code, or 0, starts location instead.
			int vercode = Config.getVerCode(context);
				if (newVerCode > 0) {
					if (newVerCode > vercode) {
						if (upstate.equals("1")) {
							upDateView.doMustNewVersionUpdate();
						} else {
							upDateView.doNewVersionUpdate();
						}
						}else{
							GetLBS();
						}
				}else{
					GetLBS();
				}
		}
	}
}
