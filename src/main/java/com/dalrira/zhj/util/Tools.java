/*
 * Static helpers that the screens call directly; the class keeps no state of its own. Most of them
 * work through a Context, reaching system services, content providers, the "user_msg" preferences
 * through PreferencesUtils, and the default preferences for "UA". The area dialogs lead to
 * CitySwitchingActivity, to LoginActivity with a "go" extra, or to SwitchCity, which posts the
 * choice through the shared Volley queue and stores the city only when the server's state is
 * "true". Every dialog helper shows its dialog at once, except createLoadingDialog, whose caller
 * shows and dismisses it.
 */
package com.dalrira.zhj.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.dalrira.zhj.MyApplication;
import com.dalrira.zhj.CitySwitchingActivity;
import com.dalrira.zhj.LoginActivity;
import com.dalrira.zhj.R;
import com.dalrira.zhj.bean.AddOrDelAddressBeans;
import com.google.gson.Gson;
import com.tencent.mm.sdk.openapi.IWXAPI;

import org.json.JSONObject;

import java.net.URLEncoder;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Small helpers shared by the screens: number text, dialogs, device ids, network, SMS codes,
 * the home-screen shortcut and the city switch.
 */
public class Tools {

	/** Drops a useless decimal part: "6.0" gives "6", "12.50" gives "12.5", "-5.0" gives "-5". */
	public static String clearZeroToNum(String s) {
		// The dot must come after the first character, so whole numbers such as "100" keep their
		// zeros and ".5" is left as it is.
		if (s != null && s.indexOf(".") > 0) {
			// The anchored lazy match still has to reach the end of the text, so it removes the
			// whole trailing run of zeros: "12.500" becomes "12.5" and "6.0" becomes "6.".
			s = s.replaceAll("0+?$", "");
			// Only a dot left bare at the end is removed, turning "6." into "6".
			s = s.replaceAll("[.]$", "");
		}
		return s;
	}

	/** A non-cancelable spinner with msg, not shown yet. */
	public static Dialog createLoadingDialog(Context context, String msg) {
		float density = context.getResources().getDisplayMetrics().density;
		// The padding is 16 density-independent pixels, so a screen with density 2.0 gets 32
		// pixels.
		int pad = (int) (16 * density);
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setGravity(Gravity.CENTER);
		layout.setPadding(pad, pad, pad, pad);
		GradientDrawable bg = new GradientDrawable();
		// Black at alpha 0xCC, about 80% opaque, so the content behind stays faintly visible.
		bg.setColor(0xCC000000);
		bg.setCornerRadius(8 * density);
		layout.setBackgroundDrawable(bg);
		layout.addView(new ProgressBar(context));
		TextView tipText = new TextView(context);
		tipText.setTextColor(Color.WHITE);
		tipText.setPadding(0, pad / 2, 0, 0);
		tipText.setText(msg);
		layout.addView(tipText);

		Dialog loadingDialog = new Dialog(context, R.style.loading_dialog);
		// The back key cannot dismiss it, so the caller has to dismiss it when the work ends.
		loadingDialog.setCancelable(false);
		loadingDialog.setContentView(layout);
		return loadingDialog;
	}

	/** ANDROID_ID, or, where the device has none, the Wi-Fi address plus the UA (as LoginActivity). */
	public static String getUniqueCode(Context context) {
		String androidId = Settings.Secure.getString(context.getContentResolver(),
				Settings.Secure.ANDROID_ID);
		// A null or empty ANDROID_ID falls through to the Wi-Fi fallback.
		if (androidId != null && !androidId.equals("")) {
			return androidId;
		}
		WifiManager wifiManager = (WifiManager) context.getApplicationContext()
				.getSystemService(Context.WIFI_SERVICE);
		int i = wifiManager.getConnectionInfo().getIpAddress();
		return (i >> 24 & 0xFF) + "." + ((i >> 16) & 0xFF) + "." + ((i >> 8) & 0xFF)
				+ "." + (i & 0xFF) + getUA(context);
	}

	/** The device's user agent for the server ("Android_<release>_<model>", URL-encoded); also kept as "UA". */
	public static String getUA(Context context) {
		String ua;
		try {
			// URL encoding turns spaces in the model name into "+", which keeps the value usable
			// as a query parameter.
			ua = URLEncoder.encode("Android_" + Build.VERSION.RELEASE + "_" + Build.MODEL, "UTF-8");
		} catch (Exception e) {
			ua = "Android";
		}
		// It is stored in the default preferences, not in "user_msg", so it must be read back from
		// that file.
		PreferenceManager.getDefaultSharedPreferences(context).edit().putString("UA", ua).commit();
		return ua;
	}

	public static boolean IsHaveInternet(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		// With no active network (airplane mode, for instance) the info is null and the result is
		// false.
		return info != null && info.isConnected();
	}

	/** A mainland mobile number: 11 digits starting with 13 to 19. */
	public static boolean TelNumMatch(String phone) {
		// Anchored to the whole string: "13812345678" matches, while "12812345678" and
		// twelve-digit numbers do not.
		return phone != null && phone.matches("^1[3-9]\\d{9}$");
	}

	public static DisplayMetrics GetDm(Context context) {
		DisplayMetrics dm = new DisplayMetrics();
		((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
				.getDefaultDisplay().getMetrics(dm);
		return dm;
	}

	public static boolean isWXAppInstalledAndSupported(Context context, IWXAPI api) {
		// Both checks must pass: the app has to be installed and must also support the API level
		// the IWXAPI client needs.
		return api.isWXAppInstalled() && api.isWXAppSupportAPI();
	}

	public static void ShowInfoDialog(Context context, String msg) {
		new AlertDialog.Builder(context).setTitle("提示").setMessage(msg)
				.setPositiveButton("确定", null).show();
	}

	/**
	 * The located city is outside the Quanzhou service area: offers the city switch (signed in)
	 * or sign-in followed by the city switch.
	 */
	public static void ShowAreaNOQzDialog(final Context context, String city, final boolean isLogin) {
		new AlertDialog.Builder(context).setTitle("提示")
				.setMessage("您当前定位城市为" + city + "，暂不在泉州服务区域内，是否切换城市？")
				.setPositiveButton("切换城市", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Intent intent;
						// A signed-in user goes straight to the city list; anyone else signs in
						// first, and "go" carries "cityswitch" to LoginActivity.
						if (isLogin) {
							intent = new Intent(context, CitySwitchingActivity.class);
						} else {
							intent = new Intent(context, LoginActivity.class);
							intent.putExtra("go", "cityswitch");
						}
						context.startActivity(intent);
					}
				}).setNegativeButton("取消", null).show();
	}

	/**
	 * The located city is Quanzhou: offers to switch to it (signed in) or to sign in and then
	 * switch.
	 */
	public static void ShowAreaDialog(final Context context, String city, final boolean isLogin) {
		new AlertDialog.Builder(context).setTitle("提示")
				.setMessage("您当前定位城市为" + city + "，是否切换到泉州市？")
				.setPositiveButton("切换", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// A signed-in user is switched to "qz" at once, with no further screen.
						if (isLogin) {
							SwitchCity(context, "qz");
						} else {
							Intent intent = new Intent(context, LoginActivity.class);
							intent.putExtra("go", "cityswitch_qz");
							context.startActivity(intent);
						}
					}
				}).setNegativeButton("取消", null).show();
	}

	public static void ShowLoginDialog(final Context context) {
		new AlertDialog.Builder(context).setTitle("提示").setMessage("您还未登录，是否现在登录？")
				.setPositiveButton("登录", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						context.startActivity(new Intent(context, LoginActivity.class));
					}
				}).setNegativeButton("取消", null).show();
	}

	/** "k=v&k2=v2", values as given (already encoded by the caller where needed). */
	public static String transMapToUrl(Map<String, String> map) {
		StringBuilder sb = new StringBuilder();
		// Pairs follow the map's own iteration order, and an empty map gives "".
		for (Map.Entry<String, String> entry : map.entrySet()) {
			// The separator goes only between pairs, so there is no leading or trailing "&".
			if (sb.length() > 0) {
				sb.append("&");
			}
			sb.append(entry.getKey()).append("=").append(entry.getValue());
		}
		return sb.toString();
	}

	/** The code (the first run of 4 to 8 digits) in the newest inbox SMS from that sender, or "". */
	public static String getsmsyzm(Context context, String sender) {
		Cursor cursor = context.getContentResolver().query(Uri.parse("content://sms/inbox"),
				new String[] { "body" }, "address=?", new String[] { sender }, "date desc");
		try {
			if (cursor.moveToFirst()) {
				// find() takes the first run of digits in the body, so "code 123456, valid 5 min"
				// gives "123456"; a longer run gives only its first 8 digits.
				Matcher matcher = Pattern.compile("\\d{4,8}").matcher(cursor.getString(0));
				if (matcher.find()) {
					return matcher.group();
				}
			}
			// Returned when the sender has no message in the inbox or the body has no run of 4
			// digits.
			return "";
		} finally {
			// The finally block closes the cursor on both return paths.
			cursor.close();
		}
	}

	/** Tells the user there is no network and offers the network settings. */
	public static void setNetworkMethod(final Context context) {
		new AlertDialog.Builder(context).setTitle("网络设置提示")
				.setMessage("网络连接不可用，是否进行设置？")
				.setPositiveButton("设置", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						context.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
					}
				}).setNegativeButton("取消", null).show();
	}

	/** Whether the launcher already has a shortcut named after the app. */
	public static boolean hasShortcut(Activity activity) {
		ContentResolver cr = activity.getContentResolver();
		// This is the favorites table of the launcher2 provider; a launcher without it gives a
		// null cursor.
		Uri uri = Uri.parse("content://com.android.launcher2.settings/favorites?notify=true");
		Cursor c = cr.query(uri, new String[] { "title" }, "title=?",
				new String[] { activity.getString(R.string.app_name).trim() }, null);
		// A missing provider counts as having no shortcut.
		if (c == null)
			return false;
		boolean has = c.getCount() > 0;
		c.close();
		return has;
	}

	/** Asks the launcher for a home-screen shortcut that starts this activity. */
	public static void addShortcut(Activity activity) {
		Intent launch = new Intent(Intent.ACTION_MAIN);
		launch.addCategory(Intent.CATEGORY_LAUNCHER);
		// The shortcut starts the same activity class that asked for it.
		launch.setClass(activity, activity.getClass());
		Intent shortcut = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, activity.getString(R.string.app_name));
		// Asks the launcher not to add a second copy with the same name.
		shortcut.putExtra("duplicate", false);
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, launch);
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, Intent.ShortcutIconResource
				.fromContext(activity, activity.getApplicationInfo().icon));
		activity.sendBroadcast(shortcut);
	}

	public static void copy(String content, Context context) {
		ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
		// Surrounding whitespace is trimmed before the text reaches the clipboard.
		cmb.setPrimaryClip(ClipData.newPlainText("text", content.trim()));
	}

	/**
	 * Tells the server the user's city (SoqzServlet?act=upcity) and, when it agrees, keeps it as
	 * the "city" preference. The server's message is shown either way.
	 */
	public static void SwitchCity(Context context, final String city) {
		// The callbacks hold only the application context, so a closed activity is not kept alive
		// while the request runs.
		final Context appContext = context.getApplicationContext();
		RequestQueue requestQueue = MyApplication.getRequestQueue(appContext);
		String JSONDataUrl = Constants.JP_URL + "SoqzServlet?act=upcity&no="
				+ PreferencesUtils.getString(appContext, "result", "") + "&city=" + city;
		// All parameters travel in the query string; the request body is null.
		JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST,
				JSONDataUrl, null, new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						AddOrDelAddressBeans resultBean = new Gson().fromJson(
								response.toString(), AddOrDelAddressBeans.class);
						// Putting the constant first means a missing state counts as a refusal
						// instead of throwing.
						if ("true".equals(resultBean.getState())) {
							PreferencesUtils.putString(appContext, "city", city);
						}
						// The server's message is shown whether the switch was accepted or
						// refused.
						Toast.makeText(appContext, resultBean.getResult(), Toast.LENGTH_SHORT).show();
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// On a network or server error the "city" preference keeps its old value
						// and the user sees no message.
						System.out.println("sorry,Error");
					}
				});
		requestQueue.add(jsonObjectRequest);
	}
}
