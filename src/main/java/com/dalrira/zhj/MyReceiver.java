/*
 * Reacts to push broadcasts delivered through JPushInterface. onReceive first parses the JSON
 * extra, and if its "jump" value is "jfsc" or "rejl" it calls showPointShopDialog with the alert
 * text. It then branches on the intent action: it logs most actions, and for an opened
 * notification it maps "jump" to an activity and starts it. The dialog's "查看" button opens the
 * page matching the same jump value, and printBundle only builds log text.
 */
package com.dalrira.zhj;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义接收器
 */
public class MyReceiver extends BroadcastReceiver {
	/**
	 * Shared log tag for every Log call in onReceive.
	 */
	private static final String TAG = "JPush";

	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		Log.d(TAG, "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + printBundle(bundle));
		// JSON text attached to the push, read again under its own name in the notification-opened
		// branch.
		String JpushExtra  = bundle.getString(JPushInterface.EXTRA_EXTRA);
		JSONObject jsonObj_str = null;
		// This check runs before and apart from the action dispatch below, so any broadcast whose
		// extra has one of the two jump values shows the dialog in addition to its action
		// handling.
		if(JpushExtra != null && !JpushExtra.isEmpty()) {
			try {
				jsonObj_str = new JSONObject(JpushExtra);
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
			try {
				// Stays null when parsing failed; getString then throws JSONException if "jump" is
				// absent, which is caught below, so no dialog is shown.
				if(jsonObj_str!= null) {
					String jump = jsonObj_str.getString("jump");
					String content = bundle.getString(JPushInterface.EXTRA_ALERT);
					// Both values show the same dialog; jump is passed on so the dialog's button
					// can pick the page later.
					if (jump.equals("jfsc")) {
						showPointShopDialog(context, content, jump);
					} else if (jump.equals("rejl")) {
						showPointShopDialog(context, content, jump);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
			String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
			Log.d(TAG, "[MyReceiver] 接收Registration Id : " + regId);

		} else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
			Log.d(TAG, "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString(JPushInterface.EXTRA_MESSAGE));
			processCustomMessage(context, bundle);

		} else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
			Log.d(TAG, "[MyReceiver] 接收到推送下来的通知");
			// Bundle.getInt gives 0 when the key is missing.
			int notifactionId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
			Log.d(TAG, "[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);

		} else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
			Log.d(TAG, "[MyReceiver] 用户点击打开了通知");
			String message = bundle.getString(JPushInterface.EXTRA_EXTRA);
			JSONObject jsonObj = null;
			try {
				if (message != null) {
					jsonObj = new JSONObject(message);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// Stays null if the extra is missing, is not valid JSON or has no "jump" key, and then
			// no activity is opened.
			String jump = null;
			if(jsonObj!=null) {
				try {
					jump = jsonObj.getString("jump");
					Log.i("QQQQ",jump);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			// Stays null for unknown values and for "spxq", "ttwz", "qrxd" and "qrcp", whose cases
			// break without building an intent, so nothing is opened.
			Intent intent1 = null;
			if (jump != null) {
				switch (jump){
					case "zym":         //进入主页面
						intent1 = new Intent(context, MainActivity.class); break;
					case "grxx":        //个人详细页面
						intent1 = new Intent(context, AccountActivity.class); break;
					case "ddcx":       //我的订单页面
						intent1 = new Intent(context, OrderQueryActivity.class); break;
					case "wdjp":          //我的奖品页面
						intent1 = new Intent(context, MyPrizeActivity.class); break;
					case "yhj":          //优惠券页面
						intent1 = new Intent(context, VouchersActivity.class); break;
					case "fxhy":          //分享好友页面
						intent1 = new Intent(context, ShareActivity.class); break;
					case "rwjl":          //任务记录页面
						intent1 = new Intent(context, TaskActivity.class); break;
					case "wydh":          //我要兑换页面
						intent1 = new Intent(context, PointMallActivity.class); break;
					case "dzgl":          //地址管理页面
						// Empty "NewAddressUrl" extra passed to the address page.
						intent1 = new Intent(context, AddressManageActivity.class); intent1.putExtra("NewAddressUrl","");break;
					case "gywm":          //关于我们页面
						intent1 = new Intent(context, AboutActivity.class); break;
					case "yjfk":          //意见反馈页面
						intent1 = new Intent(context, SuggestActivity.class); break;
					case "wdhy":          //我的泉子页面
						intent1 = new Intent(context, QuanZiActivity.class); break;
					case "bz":            //帮助页面
						intent1 = new Intent(context, HelpActivity.class); break;
					case "xtxx":          //系统信息页面
						intent1 = new Intent(context, MessageActivity.class); break;
					case "kscz":          //快速充值页面
						intent1 = new Intent(context, QuickCZActivity.class); break;
					case "spxq":
						 break;
					case "ttwz":
						 break;
					case "qrxd":
						 break;
					case "qrcp":
						 break;
					case "jfsc":          //积分商城活动中心
						// Same destination as "wydh".
						intent1 = new Intent(context, PointMallActivity.class); break;
					default:break;
				}
			}
			if (intent1 != null) {
				// A receiver's context is not an activity, so Android requires
				// FLAG_ACTIVITY_NEW_TASK here; CLEAR_TOP removes activities above an existing
				// instance of the target.
				intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
				context.startActivity(intent1);
			}

		} else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
			Log.d(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString(JPushInterface.EXTRA_EXTRA));

		} else if(JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {
			// Reads false when the extra is missing.
			boolean connected = intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false);
			Log.w(TAG, "[MyReceiver]" + intent.getAction() +" connected state change to "+connected);
		} else {
			Log.d(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
		}
	}

	// 打印所有的 intent extra 数据
	private static String printBundle(Bundle bundle) {
		StringBuilder sb = new StringBuilder();
		// Notification ID and connection flag are read with their own types; every other key goes
		// through getString, which gives null for a non-string value.
		for (String key : bundle.keySet()) {
			if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
				sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
			} else if(key.equals(JPushInterface.EXTRA_CONNECTION_CHANGE)) {
				sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
			} else {
				sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
			}
		}
		return sb.toString();
	}

	private void processCustomMessage(Context context, Bundle bundle) {
	}

	/**
	 * Inflates two_alertdialog, fills its message with content and wires its two text buttons;
	 * both buttons dismiss the dialog first.
	 */
	public void showPointShopDialog(Context context, String content,final String jump){

		View dialogView = LayoutInflater.from(context).inflate(R.layout.two_alertdialog, null);
		final AlertDialog dialog = new AlertDialog.Builder(context)
				.setView(dialogView)
				.create();

		TextView message = (TextView) dialogView.findViewById(R.id.message);
		message.setText(content);

		TextView negativeButton = (TextView) dialogView.findViewById(R.id.negativeButton);
		negativeButton.setText("查看");
		negativeButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
				Intent intent = null;
				// From onReceive, jump is only ever "jfsc" or "rejl", which map to the points mall
				// and the task page.
				switch (jump){
					case "jfsc":  intent = new Intent(context,PointMallActivity.class);break;
					case "rejl":  intent = new Intent(context,TaskActivity.class); break;
					default: break;
				}
				// Needed because context is the receiver's context, not an activity.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
			}
		});
		TextView positiveButton = (TextView) dialogView.findViewById(R.id.positiveButton);
		positiveButton.setText("知道了");
		positiveButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		// With no activity window to attach to, the dialog gets the TYPE_SYSTEM_ALERT overlay
		// type, which Android allows only for apps holding the SYSTEM_ALERT_WINDOW permission.
		dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
		dialog.show();
	}
}
