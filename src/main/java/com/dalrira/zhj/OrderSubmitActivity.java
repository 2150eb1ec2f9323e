/*
 * Lets the user choose how to pay for an order and sends the order to the server. onCreate binds
 * the views, reads the amount, a query fragment and table names from the launching Intent, and may
 * hide the pay-on-site option. onClick records the choice in state and pay_type, and the submit
 * button builds a GET URL that Submit sends through Volley. The response either opens a WeChat or
 * Alipay payment activity, or opens the order list and finishes with result code 257;
 * onActivityResult passes 257 on when a payment activity returns it.
 */
package com.dalrira.zhj;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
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
import com.dalrira.zhj.SwipeBack.SwipeBackSherlockActivity;
import com.dalrira.zhj.bean.SubmitBeans;
import com.dalrira.zhj.util.Constants;
import com.dalrira.zhj.util.PreferencesUtils;
import com.dalrira.zhj.util.Tools;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import org.json.JSONObject;

public class OrderSubmitActivity extends SwipeBackSherlockActivity  implements View.OnClickListener{
	@InjectView(R.id.toolbar)
	 Toolbar mToolbar;
	@InjectView(R.id.so_money)
	 TextView so_money;
	@InjectView(R.id.pay_local)
	 ImageView pay_local;
	@InjectView(R.id.pay_online)
	 ImageView pay_online;
	@InjectView(R.id.pay_wechat)
	 ImageView pay_wechat;
	@InjectView(R.id.pay_ali)
	 ImageView pay_ali;
	@InjectView(R.id.pay_local_bar)
	 RelativeLayout pay_local_bar;
	@InjectView(R.id.pay_online_bar)
	 RelativeLayout pay_online_bar;
	@InjectView(R.id.pay_wechat_bar)
	 RelativeLayout pay_wechat_bar;
	@InjectView(R.id.pay_ali_bar)
	 RelativeLayout pay_ali_bar;
	@InjectView(R.id.pay_local_bar_line)
	 View pay_local_bar_line;
	@InjectView(R.id.pay_online_bar_line)
	 View pay_online_bar_line;
	@InjectView(R.id.submit)
	 TextView submit;
	/**
	 * Order amount from the Intent, defaulting to 0; the balance check compares the stored balance
	 * against it.
	 */
	private float realy_money_str;
	/**
	 * Appended unchanged after "startOrder&" in the submit URL, so it must already be in key=value
	 * form.
	 */
	private String value = ""; 
	/**
	 * Set to "l" by the WeChat and Alipay bars, "c" by the local bar and "s" by the balance bar.
	 * The default "l" paired with "wechatPay" means submitting without a choice takes the WeChat
	 * path.
	 */
	private String state ="l";
	private String pay_type ="wechatPay";
	/**
	 * Static, so the values are shared by every instance; onCreate overwrites both with Intent
	 * extras.
	 */
	private static String Tb_foods_name = "dt_goods";
	private static String Tb_dingNum_name = "dingnum";
	/**
	 * These statics are shared with the Volley callbacks; context is set in onCreate and used
	 * there to start the payment activities.
	 */
	private static SubmitBeans resultBean;
	static OrderSubmitActivity context;
	private static Dialog progressDialog;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_submit_activity);
		ButterKnife.inject(this);
		setSupportActionBar(mToolbar);
		context = this;
		pay_local_bar.setOnClickListener(this);
		pay_online_bar.setOnClickListener(this);
		pay_wechat_bar.setOnClickListener(this);
		pay_ali_bar.setOnClickListener(this);
		
		// The balance is stored as a string under "so_money"; the balance-pay branch parses the
		// same key as a float.
		so_money.setText("余额支付(账户余额 ￥:"+getSp().getString("so_money", "0")+")");
		Intent intent = getIntent();
		realy_money_str = intent.getFloatExtra("realy_money_str",0);
		value = intent.getStringExtra("value");
		Tb_foods_name = intent.getStringExtra("Tb_foods_name");
		Tb_dingNum_name = intent.getStringExtra("Tb_dingNum_name");
		submit.setOnClickListener(this);
		// When ORDER_SUBMIT_TYPE is 1, the pay-on-site row and its divider are hidden so that
		// option cannot be picked.
		if(PreferencesUtils.getInt(context, "ORDER_SUBMIT_TYPE") == 1){
			pay_local_bar.setVisibility(View.GONE);
			pay_local_bar_line.setVisibility(View.GONE);
		}
		
	}
	@Override
	public void onClick(View v) {
		// Each branch sets all four icons, so exactly one shows ic_sell_on. Only the WeChat and
		// Alipay branches change pay_type, and pay_type is read only when state is "l".
		switch (v.getId() /*to get clicked view id**/) {
		case R.id.pay_wechat_bar:
			pay_ali.setBackgroundResource(R.drawable.ic_sell_off);
			pay_wechat.setBackgroundResource(R.drawable.ic_sell_on);
			pay_local.setBackgroundResource(R.drawable.ic_sell_off);
			pay_online.setBackgroundResource(R.drawable.ic_sell_off);
			state = "l";
			pay_type = "wechatPay";
			break;
		case R.id.pay_ali_bar:
			pay_ali.setBackgroundResource(R.drawable.ic_sell_on);
			pay_wechat.setBackgroundResource(R.drawable.ic_sell_off);
			pay_local.setBackgroundResource(R.drawable.ic_sell_off);
			pay_online.setBackgroundResource(R.drawable.ic_sell_off);
			state = "l";
			pay_type = "aliPay";
			break;
		case R.id.pay_local_bar:
			pay_ali.setBackgroundResource(R.drawable.ic_sell_off);
			pay_local.setBackgroundResource(R.drawable.ic_sell_on);
			pay_wechat.setBackgroundResource(R.drawable.ic_sell_off);
			pay_online.setBackgroundResource(R.drawable.ic_sell_off);
			state = "c";	
			break;
		case R.id.pay_online_bar:
			// Example: a stored balance of "50.00" and an amount of 68.5 gives 50.0 < 68.5, so a
			// toast appears and state and icons stay as they were. A non-numeric stored value
			// makes parseFloat throw a NumberFormatException.
			if(Float.parseFloat(getSp().getString("so_money", "0")) < realy_money_str ){
				Toast.makeText(context, "您当前的余额不足,不能选择余额支付", Toast.LENGTH_SHORT).show();
			}      
			else{
				pay_ali.setBackgroundResource(R.drawable.ic_sell_off);
				pay_online.setBackgroundResource(R.drawable.ic_sell_on);
				pay_wechat.setBackgroundResource(R.drawable.ic_sell_off);
				pay_local.setBackgroundResource(R.drawable.ic_sell_off);
				state = "s";
			}
			break;
		case R.id.submit:
			// Example: value "a=1&b=2", state "c" and cityid 3 give JP_URL +
			// "OrderServlet?act=startOrder&a=1&b=2&state=c&cityid=3".
			String  url = Constants.JP_URL+"OrderServlet?act=startOrder&"+ value+"&state="+state+"&cityid="+PreferencesUtils.getInt(context, "cityid");
			Submit(url);
			break;
		default:
			break;
		}	
	}
	/**
	 * Shows a loading dialog, then queues a GET JsonObjectRequest. Volley delivers both callbacks
	 * on the main thread, where they close the dialog through the static field.
	 */
	private void Submit(String JSONDataUrl)  {
		RequestQueue requestQueue = MyApplication.getRequestQueue(this);
		progressDialog = Tools.createLoadingDialog(this, "正在下单中，请稍候...");
		progressDialog.show();
		System.out.println("response="+JSONDataUrl);
		JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, JSONDataUrl, null,
		new Response.Listener<JSONObject>() {
		@Override
		public void onResponse(JSONObject response) {
			// The JSON body is mapped onto SubmitBeans, and success is the string "true" in its
			// state field.
			Type type = new TypeToken<SubmitBeans>(){}.getType();
			Gson gson = new Gson();
			resultBean=gson.fromJson(response.toString(), type);
			
			if(resultBean.getState().equals("true")){
				// state and pay_type are read when the response arrives, so a different option
				// tapped while the request is pending decides the branch.
				if(state.equals("l")){
					if(pay_type.equals("wechatPay")){
						Intent intent = new Intent(context,PayForWeChatActivity.class);
				   		intent.putExtra("pay_type", "微信下单");
						intent.putExtra("return_type", "finish");
						intent.putExtra("order_id", String.valueOf(resultBean.getOrder_id()));
						intent.putExtra("order_money", String.valueOf(resultBean.getOrder_money()));
						// Request code 1; onActivityResult handles what the payment screen
						// returns.
						context.startActivityForResult(intent, 1);
					}else if(pay_type.equals("aliPay")){
						Intent intent = new Intent(context,PayForAlipayActivity.class);
				   		intent.putExtra("pay_type", "支付宝下单");
						intent.putExtra("return_type", "finish");
						intent.putExtra("order_id", String.valueOf(resultBean.getOrder_id()));
						intent.putExtra("order_money", String.valueOf(resultBean.getOrder_money()));
						context.startActivityForResult(intent, 1);
					}
				}else{
					// Balance or on-site orders, and failed orders in the else branch below, all
					// open the order list, return 257 to the caller, finish, and toast the
					// server's result text.
					Intent intent = new Intent(OrderSubmitActivity.this,OrderQueryActivity.class);
					startActivity(intent);
					
					setResult(257);
					finish();
					Toast.makeText(OrderSubmitActivity.this, resultBean.getResult(), Toast.LENGTH_SHORT).show();
				}
			}	
			else{
				Intent intent = new Intent(OrderSubmitActivity.this,OrderQueryActivity.class);
				startActivity(intent);
				
				setResult(257);
				finish();
				Toast.makeText(OrderSubmitActivity.this, resultBean.getResult(), Toast.LENGTH_SHORT).show();
			} 
			
			// On the "l" path this activity stays open behind the payment screen, so the dialog
			// must be closed here.
			if(progressDialog.isShowing() && progressDialog != null)
			{
				 progressDialog.dismiss();
			}
		
			System.out.println("response="+response);
			}
			},
			new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
			// On a network or parse error the activity stays open, so the user can tap submit
			// again.
			System.out.println("sorry,Error");
			if(progressDialog.isShowing() && progressDialog != null)
			{
				 progressDialog.dismiss();
			}
			Toast.makeText(OrderSubmitActivity.this, "提交失败，请重试...", Toast.LENGTH_SHORT).show();
			}
			});
		requestQueue.add(jsonObjectRequest);
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only 257 from a payment activity is passed on to this activity's caller before
		// finishing; requestCode is not checked, and other codes leave this screen open.
		if (resultCode == 257) {
			 setResult(257);
			 finish();    	          
		}
	}
	
}
