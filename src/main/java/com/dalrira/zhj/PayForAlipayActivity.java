/*
 * Runs an Alipay payment for an order or a top-up and reports the outcome to the calling screen
 * through result codes. onCreate reads pay_type, return_type, order_id and order_money from the
 * intent and posts an AppPay request; a state 1 reply is parsed into aliPayResultMsg, turned into
 * a parameter string by getOrderInfo, and passed to the Alipay PayTask on a background thread. The
 * SDK's answer reaches alipay_mHandler on the main thread; on status 9000 the server is polled
 * with AppPayResult every five seconds until mHandler receives 40 or 41, which stops polling and
 * calls startActivityOrRefreshActivity. Cancels and other failures go straight there, and the back
 * key is held while waiting.
 */
package com.dalrira.zhj;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.alipay.sdk.app.PayTask;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.dalrira.zhj.alipay.PayResult;
import com.dalrira.zhj.alipay.SignUtils;
import com.dalrira.zhj.bean.AlipayResultBeanes;
import com.dalrira.zhj.bean.AlipayResultMsgBean;
import com.dalrira.zhj.bean.AppPayCzBean;
import com.dalrira.zhj.util.Constants;
import com.dalrira.zhj.util.PreferencesUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import org.json.JSONException;
import org.json.JSONObject;

public class PayForAlipayActivity extends Activity {
	/**
	 * Static handle to the current instance, set in onCreate and used as the Context by the
	 * listeners, the PayTask and the handlers.
	 */
	static PayForAlipayActivity context;
	private String pay_type;
	private String return_type;
	private String order_id;
	private String order_money;
	/**
	 * Tag the payment thread puts on its result message so alipay_mHandler can recognise it.
	 */
	private static final int SDK_PAY_FLAG = 1;
	private String payInfo;
	/**
	 * Loading overlay shown while the server is being polled for the final payment state.
	 */
	private static RelativeLayout load;
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
			switch(item.getItemId()){
			case android.R.id.home:
				finish();
				break;
			}
		return super.onOptionsItemSelected(item);
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.wechat_pay_activity);
		ButterKnife.inject(this);
		load=(RelativeLayout)findViewById(R.id.load);
		context=this;
		
		pay_type=getIntent().getStringExtra("pay_type");
		return_type=getIntent().getStringExtra("return_type");
		order_id=getIntent().getStringExtra("order_id");
		order_money=getIntent().getStringExtra("order_money");
		
		// order_id must be non-null, because GetAlipayClientResult calls equals on it.
		GetAlipayClientResult(order_id,order_money);
	}
	
	
	private void GetAlipayClientResult(String b_id,String money) {
		String str="";
		// An empty order id leaves b_id out of the query, e.g. id "" with money "10" ends the URL
		// in &money=10&state=0&client=1&payType=2.
		if (!b_id.equals("")){
			str="&b_id=" + b_id;
		}
		RequestQueue requestQueue = MyApplication.getRequestQueue(this);
		String JSONDataUrl=Constants.JP_URL+"Pay?act=AppPay&no="+PreferencesUtils.getString(context,"result")+"&money="+money+"&state=0"+str+"&client=1&payType=2";
		System.out.println("response="+JSONDataUrl);
		JsonObjectRequest  jsonObjectRequest = new JsonObjectRequest (Request.Method.POST,JSONDataUrl, null,
				new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(final JSONObject response) {
				try {
					// State 0 means the server did not create the payment: its resultMsg is shown
					// and the screen closes. Any other state is parsed again with Gson, and only
					// state 1 starts the payment.
					int state=response.getInt("state");
					if(state==0){
						JSONObject object_result = response.getJSONObject("result");
						Toast.makeText(PayForAlipayActivity.context, object_result.getString("resultMsg"), Toast.LENGTH_SHORT).show();
						finish();
					}else{
						Type type = new TypeToken<AlipayResultBeanes>() {
						}.getType();
						Gson gson = new Gson();
						AlipayResultBeanes alipayResultBeanes = gson.fromJson(response.toString(), type);
						if (alipayResultBeanes != null && alipayResultBeanes.getState() ==1) {
							// aliPayResultMsg has to be set first, since getOrderInfo and each
							// later poll read from it.
							aliPayResultMsg = alipayResultBeanes.getResult().getResultMsg();
							payInfo = getOrderInfo();
							// PayTask.pay blocks until the Alipay flow returns, so it runs on its
							// own thread and sends its raw result string back to the main thread
							// tagged SDK_PAY_FLAG.
							Runnable payRunnable = new Runnable() {
				
								@Override
								public void run() {
									PayTask alipay = new PayTask(context);
									String result = alipay.pay(payInfo);
				
									Message msg = new Message();
									msg.what = SDK_PAY_FLAG;
									msg.obj = result;
									alipay_mHandler.sendMessage(msg);
								}
							};
							Thread payThread = new Thread(payRunnable);
							payThread.start();
						}
					}
				}catch (JSONException e) {
					e.printStackTrace();
				}
				System.out.println("response=" + response.toString());

			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				System.out.println("sorry,Error");
				// A network or HTTP failure closes the screen without setting a result code.
				finish();
			}
		});
		requestQueue.add(jsonObjectRequest);
	}

	private AlipayResultMsgBean aliPayResultMsg;
	/**
	 * Asks the server for the final state of the trade named by aliPayResultMsg's out_trade_no.
	 * The reply is mapped to AppPayCzBean: state 1 sends 40 to mHandler and any other state sends
	 * 41. Errors are only printed, so the next scheduled poll simply asks again.
	 */
	private void GetAlipayClientResultForLast() {
		RequestQueue requestQueue = MyApplication.getRequestQueue(context);
		String JSONDataUrl=Constants.JP_URL+"Pay?act=AppPayResult&no="+PreferencesUtils.getString(context,"result")+"&order_id="+aliPayResultMsg.getOut_trade_no()+"&payType=2";
		System.out.println("response="+JSONDataUrl);
		JsonObjectRequest  jsonObjectRequest = new JsonObjectRequest (Request.Method.POST,JSONDataUrl, null,
				new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(final JSONObject response) {
				Gson gson = new Gson();
				AppPayCzBean appPayCzBean = gson.fromJson(response.toString(), AppPayCzBean.class);
				if (appPayCzBean.getState() ==1) {
					Log.i("778888", "0");
					mHandler.sendEmptyMessage(40);
				}else{
					Log.i("778888", "1");
					mHandler.sendEmptyMessage(41);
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
	 * 创建订单信息
	 *
	 */
	public String getOrderInfo() {
		// Joins key="value" pairs with &, copying each value, sign and sign_type included, from
		// the server's reply; e.g. service s and partner p start the string as
		// service="s"&partner="p".
		String orderInfo = "service=\"" + aliPayResultMsg.service + "\"";

		// 签约支付宝合作伙伴id
		orderInfo += "&partner=\"" + aliPayResultMsg.partner + "\"";

		orderInfo += "&_input_charset=\"" + aliPayResultMsg._input_charset + "\"";

		// 支付结果异步通知地址
		orderInfo += "&notify_url=\"" + aliPayResultMsg.notify_url + "\"";

		// 订单编号
		orderInfo += "&out_trade_no=\"" + aliPayResultMsg.out_trade_no + "\"";

		// 商品名称
		orderInfo += "&subject=\"" + aliPayResultMsg.subject + "\"";

		orderInfo += "&payment_type=\"" + aliPayResultMsg.payment_type + "\"";

		orderInfo += "&seller_id=\"" + aliPayResultMsg.seller_id + "\"";

		// 商品金额
		orderInfo += "&total_fee=\"" + aliPayResultMsg.total_fee + "\"";

		// 商品详情
		orderInfo += "&body=\"" + aliPayResultMsg.body + "\"";

		orderInfo += "&it_b_pay=\"" + aliPayResultMsg.it_b_pay + "\"";

		orderInfo += "&sign=\"" + aliPayResultMsg.sign + "\"";

		orderInfo += "&sign_type=\"" + aliPayResultMsg.sign_type + "\"";

		return orderInfo;
	}

	/**
	 * 对支付参数信息进行签名
	 *
	 * @param content
	 *            待签名订单信息
	 */
	public String sign(String content) {
		return SignUtils.sign(content, "YOUR_RSA_PRIVATE_KEY");
	}
	
	
	/**
	 * Polls once, then schedules itself again five seconds later, so polling continues until
	 * mHandler removes it on 40 or 41.
	 */
	private Runnable alipay_runnable = new Runnable() {
        public void run() {
        	GetAlipayClientResultForLast();
            alipay_handler.postDelayed(this, 5000);//设置延迟时间，此处是5秒
        }
    };
	/**
	 * Any message posted here shows the overlay and schedules the first poll five seconds later.
	 */
	private Handler alipay_handler = new Handler() {
		public void handleMessage(Message msg) {
			load.setVisibility(View.VISIBLE);
			alipay_handler.postDelayed(alipay_runnable, 5000);//5秒后执行runnable
		};
	};
	private Handler alipay_mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case SDK_PAY_FLAG: {
				// PayResult parses the SDK's raw result string; only its resultStatus is read
				// here.
				PayResult payResult = new PayResult((String) msg.obj);
			
				String resultStatus = payResult.getResultStatus();
			
				// 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档
				if (TextUtils.equals(resultStatus, "9000")) {
					Toast.makeText(context, "支付成功", Toast.LENGTH_SHORT).show();
					load.setVisibility(View.VISIBLE);
					alipay_handler.postDelayed(alipay_runnable, 5000);//5秒后开始轮询支付结果
					setResult(257);
					
				} else if (TextUtils.equals(resultStatus, "8000")) {
					Toast.makeText(context, "支付结果确认中", Toast.LENGTH_SHORT).show();
				} else if (TextUtils.equals(resultStatus, "6001")) {
					Toast.makeText(context, "支付取消", Toast.LENGTH_SHORT).show();
					startActivityOrRefreshActivity("cancel");
				} else {
					Toast.makeText(context, "支付失败", Toast.LENGTH_SHORT).show();
					startActivityOrRefreshActivity("fail");
				}
				break;
			}
			default:
				break;
			}
		};
	};
	// 40: 服务器确认支付成功, 41: 服务器确认支付失败
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 40:
				// Removing the pending poll before leaving stops further AppPayResult requests
				// once the server has given a definite answer.
				alipay_handler.removeCallbacks(alipay_runnable);
				Toast.makeText(context, "支付成功", Toast.LENGTH_SHORT).show();
				startActivityOrRefreshActivity("success");
				break;
			case 41:
				alipay_handler.removeCallbacks(alipay_runnable);
				Toast.makeText(context, "支付失败", Toast.LENGTH_SHORT).show();
				startActivityOrRefreshActivity("fail");
				break;
			default:
				break;
			}
		};
	};
	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK) ) {
			// Back is swallowed with a please-wait toast, so the screen closes only on a payment
			// outcome, a failed request or the toolbar home item.
			Toast.makeText(context, "请等待支付通知", Toast.LENGTH_SHORT).show();
			return true;
		}
		return false;
	}
	
	
	/**
	 * Turns the outcome into what the caller receives. For "支付宝下单", return_type "finish" opens
	 * OrderQueryActivity and sets 257, and any other return_type sets 258; for "支付宝充值", 258
	 * carries the outcome ("success", "cancel" or "fail") in the "result" extra. Any other
	 * pay_type finishes with no code set here.
	 */
	public void startActivityOrRefreshActivity(String result_cz){
		if(pay_type.equals("支付宝下单")){
			if(return_type.equals("finish")){
				Intent intent = new Intent(context,OrderQueryActivity.class);
				context.startActivity(intent);
				context.setResult(257);
			}else{
				setResult(258);
			}
		}else if(pay_type.equals("支付宝充值")){
			Intent intent = new Intent();
			intent.putExtra("result", result_cz);
			setResult(258,intent);
		}
		finish();
	}
}
