/*
 * A password-setting screen: the user types a password of at least six characters and submits it
 * from a custom action bar button. The submit runs a chain of Volley requests. The first posts the
 * password with the phone number from the intent. On success, its result is used as the user
 * number to fire a task request and fetch user info. That info, together with the first reply, is
 * written to shared preferences before the screen finishes. One loading dialog, shown at the first
 * request, stays up through the chain and is dismissed in whichever callback ends it.
 */
package com.dalrira.zhj;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import android.view.Menu;
import android.view.MenuItem;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.dalrira.zhj.SwipeBack.SwipeBackSherlockActivity;
import com.dalrira.zhj.bean.AvailableBean;
import com.dalrira.zhj.bean.QrcodeInfoBean;
import com.dalrira.zhj.bean.UserInfoBean;
import com.dalrira.zhj.bean.UserInfoBeans;
import com.dalrira.zhj.util.Constants;
import com.dalrira.zhj.util.PreferencesUtils;
import com.dalrira.zhj.util.Tools;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

public class SettingPasswrdActivity extends SwipeBackSherlockActivity{

	@InjectView(R.id.password_edit)
	EditText password_edit;//密码
	@InjectView(R.id.delet_name)
	ImageView delet_name;//清除密码

	private String password_str;
	private String phone;
	/**
	 * Parsed reply to the password request; saveUserMsg later stores its result, so it must
	 * outlive the first callback.
	 */
	private AvailableBean isPasswordAvaiable;//密码修改情况
	/**
	 * Filled by the user-info reply; saveUserMsg reads only its first entry.
	 */
	private List<UserInfoBean>  userInfo;//正确时登录返回数据
	private SharedPreferences.Editor editor;
	private SharedPreferences pre;
	private Dialog progressDialog;
	/**
	 * Set from the same reply as userInfo; saveUserMsg reads its download and qrcode links.
	 */
	private QrcodeInfoBean qrcodeInfo;
	/**
	 * Taken from the intent; only the value "open" makes a successful save also start
	 * SellActivity.
	 */
	private String type;


	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The submit button lives in its own inflated action view, so its click listener handles
		// submission rather than onOptionsItemSelected.
		View v = this.getLayoutInflater().inflate(R.layout.action_bar_ok, null);
		TextView btn = (TextView) v.findViewById(R.id.button);
		btn.setText("提 交");
		btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				password_str = password_edit.getText().toString();
				// Example: "" shows the empty warning, "12345" the length warning, and "123456"
				// goes on to the request.
				if(password_str.equals("")) {
					Toast.makeText(SettingPasswrdActivity.this,
							"您还没填写密码哦",
							Toast.LENGTH_SHORT).show();
				}
				else if(password_str.length()<6){
					Toast.makeText(SettingPasswrdActivity.this,
							"密码至少6位哦",
							Toast.LENGTH_SHORT).show();
				}
				else{
					SetPassWord();
				}
			}
		});
		menu.add("ok").setActionView(v).setShowAsAction(
				MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return false;
	}


	@Override
	public void	onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		setContentView(R.layout.password_setting_activity);
		ButterKnife.inject(this);
		// The launching intent must carry extras, or getExtras returns null here; phone and type
		// may themselves be null.
		phone = getIntent().getExtras().getString("phone");
		type = getIntent().getExtras().getString("type");
		// One editor is kept for the whole screen and committed in saveUserMsg.
		pre = getSp();
		editor = pre.edit();

		password_edit.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {
			}

			//输入密码时后面会有关闭图标，点击时清除密码
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if(!s.toString().equals("")){
					delet_name.setVisibility(View.VISIBLE);
				}
				else{
					delet_name.setVisibility(View.GONE);
				}
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		delet_name.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Setting empty text fires onTextChanged, which hides this same icon again.
				password_edit.setText("");
				password_edit.requestFocus();
			}
		});
	}

	//拦截所有按键，包括返回键
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return false;
	}


	private void SetPassWord(){
		RequestQueue mQueue = MyApplication.getRequestQueue(this);

		// The query carries the action, the phone from the intent and the device code from Tools.
		String JSONDataUrl = Constants.JP_URL+"SoqzServlet?act=upPwd"+
				"&phone="+phone+
				"&clientid="+Tools.getUniqueCode(this);

		// Kept in a field so that later callbacks, including those of GetUserInfo, can dismiss it.
		progressDialog = Tools.createLoadingDialog(this,"设置密码中，请稍候...");
		progressDialog.show();

		// 请求的数据为Json数据　使用JsonObjectRequest
		JsonObjectRequest request = new JsonObjectRequest(
				Request.Method.POST,// 请求类型
				JSONDataUrl,// URL
				new JSONObject(Collections.singletonMap("password", password_str)),//密码在请求体中，不在地址里
				new Response.Listener<JSONObject>() {
					//正确时的调用接口
					@Override
					public void onResponse(JSONObject response) {
						Gson gson = new Gson();
						isPasswordAvaiable = gson.fromJson(response.toString(), AvailableBean.class);

						Log.i("oomm", response.toString());
						// State is compared as the string "true"; on success the result field is
						// treated as the user number for the next requests.
						if(isPasswordAvaiable.getState().equals("true")){
							GetUserInfo(isPasswordAvaiable.getResult());
						}
						else{
							// On failure the server's result text is shown as the message and the
							// chain stops here.
							Toast.makeText(SettingPasswrdActivity.this, isPasswordAvaiable.getResult(), Toast.LENGTH_SHORT).show();
							if (progressDialog.isShowing()
									&& progressDialog != null)
								progressDialog.dismiss();
						}
					}
				}, new Response.ErrorListener() {
			//异常返回时调用的接口，返回的是 VolleyError 对象
			@Override
			public void onErrorResponse(VolleyError arg0) {
				System.out.println("sorry,Error");
				if (progressDialog.isShowing()
						&& progressDialog != null)
					progressDialog.dismiss();

			}
		});
		mQueue.add(request);
	}

	private void GetUserInfo(final String no){
		// The task request is queued before the info request and its reply is ignored, so both run
		// without waiting on each other.
		SetNewRegister(no);
		RequestQueue mQueue = MyApplication.getRequestQueue(this);
		String JSONDataUrl = Constants.JP_URL+"SoqzServlet?act=userInfo"+
				"&no="+no;
		System.out.println("response=" + JSONDataUrl);

		// 请求的数据为Json数据　使用JsonObjectRequest
		JsonObjectRequest request = new JsonObjectRequest(
				Request.Method.POST,// 请求类型
				JSONDataUrl,// URL
				null,//如果你提交的是 POST 方式的请求这里可以设置一个 JSONObject
				new Response.Listener<JSONObject>() {
					//正确时的调用接口
					@Override
					public void onResponse(JSONObject response) {
						// This local type shadows the field, which is why the check below writes
						// SettingPasswrdActivity.this.type.
						Type type = new TypeToken<UserInfoBeans>(){}.getType();
						Gson gson = new Gson();
						UserInfoBeans userInfoBeans = gson.fromJson(response.toString(), type);
						userInfo = userInfoBeans.getUserInfo();
						qrcodeInfo = userInfoBeans.getQrcodeInfo();
						// Success needs at least one user entry; the data is saved before the
						// screen finishes.
						if(userInfo!=null&&userInfo.size()>0){
							Toast.makeText(SettingPasswrdActivity.this, "密码设置成功", Toast.LENGTH_SHORT).show();
							saveUserMsg();
							// Calling equals on the literal keeps a null type from throwing; null
							// simply skips SellActivity.
							if("open".equals(SettingPasswrdActivity.this.type)){
								Intent intent = new Intent(SettingPasswrdActivity.this, SellActivity.class);
								startActivity(intent);
							}
							finish();
						}
						else{
							Toast.makeText(SettingPasswrdActivity.this, "获取信息失败", Toast.LENGTH_SHORT).show();
						}
						System.out.println("response=" + response);
						if (progressDialog.isShowing()
								&& progressDialog != null)
							progressDialog.dismiss();
					}
				}, new Response.ErrorListener() {
			//异常返回时调用的接口，返回的是 VolleyError 对象
			@Override
			public void onErrorResponse(VolleyError arg0) {
				System.out.println("sorry,Error");
				if (progressDialog.isShowing()
						&& progressDialog != null)
					progressDialog.dismiss();

			}
		});
		mQueue.add(request);
	}



	/**
	 * Fire-and-forget: both listeners are empty, so neither success nor failure affects the
	 * screen.
	 */
	private void SetNewRegister(String no){
		RequestQueue mQueue = MyApplication.getRequestQueue(this);
		String JSONDataUrl = Constants.JP_URL+"SoqzServlet?act=task"+"&no="+no;
		System.out.println("response=" + JSONDataUrl);
		// 请求的数据为Json数据　使用JsonObjectRequest
		JsonObjectRequest request1 = new JsonObjectRequest(
				Request.Method.POST,// 请求类型
				JSONDataUrl,// URL
				null,//如果你提交的是 POST 方式的请求这里可以设置一个 JSONObject
				new Response.Listener<JSONObject>() {
					//正确时的调用接口
					@Override
					public void onResponse(JSONObject response) {
					}
				}, new Response.ErrorListener() {
			//异常返回时调用的接口，返回的是 VolleyError 对象
			@Override
			public void onErrorResponse(VolleyError arg0) {
			}
		});
		mQueue.add(request1);
	}


	/**
	 * Clears check_phone through PreferencesUtils, then stores the login state and profile values
	 * from userInfo and qrcodeInfo.
	 */
	public void saveUserMsg(){
		PreferencesUtils.putString(this, "check_phone","");
		editor.putString("result", isPasswordAvaiable.getResult());
		editor.putString("phone", phone);
		editor.putString("state", "true");
		editor.putString("nick", userInfo.get(0).getUsername());
		editor.putString("image", userInfo.get(0).getImage());
		editor.putString("grade", userInfo.get(0).getGrade());
		editor.putString("so_money", userInfo.get(0).getSo_money());
		editor.putString("integral", userInfo.get(0).getIntegral());
		editor.putString("growth", userInfo.get(0).getGrowth());
		// The regex dot matches any character but a line break, so "abc123" is stored as "******".
		editor.putString("password", userInfo.get(0).getPassword() == null ? null
				: userInfo.get(0).getPassword().replaceAll(".", "*"));
		editor.putString("city", userInfo.get(0).getCity());
		editor.putString("role", userInfo.get(0).getRole());
		editor.putString("download_url", qrcodeInfo.getDownload());
		editor.putString("qrcode_url", qrcodeInfo.getQrcode());
		// Nothing in the editor is written until this commit.
		editor.commit();
	}
}
