/*
 * Start screen that, on each resume, runs a chain of checks before opening the main screen.
 * Without internet it hands off to Tools.setNetworkMethod. If no city list is cached, putCityLists
 * fetches and stores one and then calls animate; otherwise animate runs at once. animate either
 * fades straight into into(), when the stored "state" is "true", or first asks the server about
 * the user through CheckUserPhone. into waits TIME ms, handles the home-screen shortcut, and
 * startActivity opens MainActivity or MainActivityNoLogin and finishes. Failed requests open
 * refreshDialog, whose confirm button restarts the chain through onResume.
 */
package com.dalrira.zhj;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.android.volley.Request.Method;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.dalrira.zhj.SwipeBack.SwipeBackSherlockActivity;
import com.dalrira.zhj.bean.CityBeans;
import com.dalrira.zhj.bean.NewAvailableBean;
import com.dalrira.zhj.update.Config;
import com.dalrira.zhj.update.UpDateView;
import com.dalrira.zhj.util.CityUtil;
import com.dalrira.zhj.util.Constants;
import com.dalrira.zhj.util.PreferencesUtils;
import com.dalrira.zhj.util.Tools;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;

import org.json.JSONObject;

/**
 * @Description:应用程序启动引导界面
 */
public class LeadActivity extends SwipeBackSherlockActivity {
	/** 时间 */
	private static int TIME = 450;
	/**
	 * The inflated root layout, kept so that the fade animation can run on it.
	 */
	private View view;
	private Animation animation;
	/**
	 * The "ShortCut" preferences, whose First_Cut flag (default true) is read by into and
	 * showShortCutDialog and set to false in startActivity.
	 */
	private SharedPreferences pre;
	private SharedPreferences.Editor edit;
	private Activity context;
	private boolean first_ShortCut;
	private AlertDialog dlg;

	private NewAvailableBean userCheckBean;
	private UpDateView upDateView;
	/**
	 * Filled by CheckVersion from the server string; 0 and "0" stand until that task has run.
	 */
	private int newVerCode = 0;
	private String upstate = "0";

	/**
	 * Any message posted to this handler finishes the activity.
	 */
	public Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			finish();
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Build.VERSION.SDK is a string, hence the parse; setStatusBarColor exists only from API
		// 21.
		if (Integer.parseInt(Build.VERSION.SDK) >= 21) {
			Window window = getWindow();
			window.setStatusBarColor(Color.TRANSPARENT);
		}

		view = View.inflate(this, R.layout.lead_activity, null);
		setContentView(view);

		pre = getSharedPreferences("ShortCut", Context.MODE_PRIVATE);
		edit = pre.edit();
		context = this;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// onResume runs on every return to the foreground, including after LoginActivity and after
		// refreshDialog's confirm, so the whole chain restarts each time.
		if (!Tools.IsHaveInternet(context)) {
			Tools.setNetworkMethod(context);
		} else {

			if (CityUtil.getCityLists(context) == null) {
				putCityLists();
			} else {

				animate();

			}
		}

	}

	public void animate() {

		// When the stored state is "true", the server check is skipped and the fade leads directly
		// to into().
		if (PreferencesUtils.getString(this, "state", "false").equals("true")) {

			animation = AnimationUtils.loadAnimation(this, R.anim.alpha);
			view.startAnimation(animation);
			animation.setAnimationListener(new AnimationListener() {

				@Override
				public void onAnimationStart(Animation arg0) {
				}

				@Override
				public void onAnimationRepeat(Animation arg0) {

				}

				@Override
				public void onAnimationEnd(Animation arg0) {
					into();
				}
			});
		}

		else {

			try {
				CheckUserPhone();
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}

		}

	}

	private void into() {
		// The delayed step runs TIME (450) ms later; on API 10 or lower the shortcut handling is
		// skipped entirely.
		first_ShortCut = pre.getBoolean("First_Cut", true);
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				int sysVersion = Integer.parseInt(Build.VERSION.SDK);
				Log.i("sdk", sysVersion + "");
				if (sysVersion <= 10) {
					first_ShortCut = false;

					startActivity();

				} else {
					showShortCutDialog();
				}
			}
		}, TIME);
	}

	/**
	 * No dialog is built here. If the shortcut already exists, or First_Cut is false, the flow
	 * moves on; on a first run the shortcut is added first.
	 */
	private void showShortCutDialog() {
		first_ShortCut = pre.getBoolean("First_Cut", true);
		if (Tools.hasShortcut(this)) {
			startActivity();
		} else {
			if (first_ShortCut) {
				if (dlg == null || !dlg.isShowing()) {
					Tools.addShortcut(this);

					startActivity();

				}

			} else {
				startActivity();

			}

		}
	}

	/**
	 * Saves the API base from resources, picks the main screen by the stored state, and then
	 * clears First_Cut so that later launches skip adding the shortcut. The splash finishes, so
	 * Back does not return to it.
	 */
	public void startActivity() {
		PreferencesUtils.putString(context, "BASE_URL",
				getString(R.string.api));

		Intent intent;
		if (PreferencesUtils.getString(this, "state", "false").equals("true")) {
			intent = new Intent(this, MainActivity.class);
		} else {
			intent = new Intent(this, MainActivityNoLogin.class);
		}

		startActivity(intent);
		edit.putBoolean("First_Cut", false);
		edit.commit();
		finish();
	}

	/**
	 * @Description: 验证手机号是否设置密码
	 */
	private void CheckUserPhone() throws UnsupportedEncodingException {
		// A GET request carrying the client id, user agent, client type 1 and the stored cityid,
		// which defaults to 1 when none is saved.
		RequestQueue requestQueue = MyApplication.getRequestQueue(context);
		String JSONDataUrl = Constants.JP_URL + "UserSignInServlet?act=checkUsetType&clientid="
				+ Tools.getUniqueCode(context) + "&ua=" + Tools.getUA(context) + "&clienttype=1"
				+ "&cityid=" + PreferencesUtils.getInt(context, "cityid", 1);

		System.out.println(JSONDataUrl);
		JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Method.GET,
				JSONDataUrl, null, new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						System.out.println("response=" + response);

						Gson gson = new Gson();
						userCheckBean = gson.fromJson(response.toString(),
								NewAvailableBean.class);
						// User type 1 blocks the flow with a dialog that cannot be cancelled. Its
						// only button opens LoginActivity with the saved check_phone, and when
						// that activity returns, onResume starts the chain again.
						if (userCheckBean.getResult().getUserType() == 1) {
							final AlertDialog dlg = new AlertDialog.Builder(
									context, R.style.loading_dialog).create();
							// The dialog is shown before its window content is replaced, because
							// AlertDialog installs its own layout when first shown and would
							// overwrite content set earlier.
							dlg.show();

							dlg.setCancelable(false);
							Window window = dlg.getWindow();
							window.setContentView(R.layout.one_alertdialog);
							TextView message = (TextView) window
									.findViewById(R.id.message);

							message.setText("为了保障您的帐号安全,请先设置密码哦");
							TextView ok = (TextView) window
									.findViewById(R.id.positiveButton);

							ok.setTextColor(getResources().getColor(
									R.color.huangse));
							ok.setText("设置密码");

							ok.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									dlg.dismiss();
									Intent register_In = new Intent(context,
											LoginActivity.class);
									register_In.putExtra("typeName", "注册");
									register_In.putExtra(
											"phone",
											PreferencesUtils.getString(context,
													"check_phone", ""));
									startActivityForResult(register_In, 1);

								}
							});
						} else {

							// Any other user type gets the same fade into into() as the
							// stored-state path.
							animation = AnimationUtils.loadAnimation(
									LeadActivity.this, R.anim.alpha);
							view.startAnimation(animation);
							animation.setAnimationListener(new AnimationListener() {

								@Override
								public void onAnimationStart(Animation arg0) {
								}

								@Override
								public void onAnimationRepeat(Animation arg0) {

								}

								@Override
								public void onAnimationEnd(Animation arg0) {
									into();
								}
							});
						}
					}

				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError arg0) {
						// A failed check offers a retry, as a failed city fetch does.
						System.out.println("sorry,Error");
						refreshDialog();
					}
				});
		requestQueue.add(jsonObjectRequest);
	}

	/**
	 * @Description: 获取城市列表
	 */
	public void putCityLists() {
		// Posts for the city list. Only a response with state 1 is cached, yet every parsed
		// response resets cityid to 1 and continues to animate. When nothing is cached, the next
		// onResume fetches the list again.
		RequestQueue requestQueue = MyApplication.getRequestQueue(context);
		String JSONDataUrl = Constants.JP_URL + "ProductServlet?act=cityid";
		System.out.println("response=" + JSONDataUrl);
		JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Method.POST,
				JSONDataUrl, null, new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						Type type = new TypeToken<CityBeans>() {
						}.getType();
						Gson gson = new Gson();
						CityBeans cityBeans = gson.fromJson(
								response.toString(), type);
						if (cityBeans != null && cityBeans.getState() == 1) {

							CityUtil.putCityLists(cityBeans.getResult()
									.getCity());

						}
						PreferencesUtils.putInt(context, "cityid", 1);

						animate();

						System.out.println("response=" + response);
					}

				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError arg0) {
						System.out.println("sorry,Error");
						// A failed fetch stops the chain here until the user picks a button in the
						// retry dialog.
						refreshDialog();
						Log.i("cityResult", "null");
					}
				});
		requestQueue.add(jsonObjectRequest);
	}

	/**
	 * A retry dialog that neither Back nor an outside touch can dismiss. The view with id
	 * positiveButton carries the cancel label and finishes the activity, and negativeButton
	 * carries the confirm label.
	 */
	private void refreshDialog() {
		final AlertDialog dlg = new AlertDialog.Builder(context,
				R.style.loading_dialog).create();

		dlg.setCancelable(false);
		dlg.setCanceledOnTouchOutside(false);
		dlg.show();
		Window window = dlg.getWindow();
		// 设置窗口里的内容,编辑框、按钮等
		window.setContentView(R.layout.two_alertdialog);
		TextView message = (TextView) window.findViewById(R.id.message);
		message.setText("网络异常，是否重新加载?");
		TextView cancel = (TextView) window.findViewById(R.id.positiveButton);
		cancel.setText("取消");
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dlg.dismiss();
				finish();
			}
		});
		TextView ok = (TextView) window.findViewById(R.id.negativeButton);
		ok.setText("确定");
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dlg.dismiss();
				// Calling onResume directly reruns the network, city and animation chain without a
				// real lifecycle change.
				onResume();
			}
		});
	}

	/**
	 * 检查新版本
	 */
	public class CheckVersion extends AsyncTask<Object, Void, Void> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		/**
		 * Runs off the main thread: creates the UpDateView on first use, then reads the server
		 * version string.
		 */
		@Override
		protected Void doInBackground(Object... arg0) {
			if (upDateView == null) {
				upDateView = new UpDateView(context,
						LeadActivity.this);
			}

			// The server string is read as "<code>;<flag>". A limit of -1 keeps an empty flag
			// ("12;"), which split would drop.
			String[] version_str = upDateView.getServerVerCode().split(";", -1);
			if (version_str != null && version_str.length > 0) {
				// For a server string such as "12;1", newVerCode becomes 12 and upstate becomes
				// "1".
				newVerCode = Integer.parseInt(version_str[0]);
				upstate = version_str[1];
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// Runs on the main thread. For example, with server code 12, installed code 10 and
			// flag "0", the optional update is offered; flag "1" requests the mandatory one. If no
			// newer version exists, the same city check and animate step as onResume follow, while
			// offering an update does not continue the chain here.
			int vercode = Config.getVerCode(context);
			if (newVerCode > 0 && newVerCode > vercode) {
				if (upstate.equals("1")) {
					upDateView.doMustNewVersionUpdate();
				} else {
					upDateView.doNewVersionUpdate();
				}
			}

			else {
				if (CityUtil.getCityLists(context) == null) {
					putCityLists();
				} else {

					animate();

				}

			}
		}
	}
}
