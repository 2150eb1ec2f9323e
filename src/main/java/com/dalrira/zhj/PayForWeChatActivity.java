/*
 * Starts a WeChat app payment for an order passed in by intent and waits for its outcome. onCreate
 * stores the intent extras and asks the server for prepay data; a reply with a state other than 0
 * is turned into a PayReq and sent to WeChat. Outcome codes then arrive as messages on the public
 * pay_handler: code 0 shows the loading view and starts a five-second poll of the server's pay
 * result, while -1, -2 and 800 end the screen at once. The static fields let these static handlers
 * reach the latest instance, and startActivityOrRefreshActivity maps the outcome to a result code
 * before the screen is finished.
 */
package com.dalrira.zhj;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.dalrira.zhj.bean.AlipayResultBeanes;
import com.dalrira.zhj.bean.AlipayResultMsgBean;
import com.dalrira.zhj.bean.AppPayCzBean;
import com.dalrira.zhj.util.Constants;
import com.dalrira.zhj.util.PreferencesUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.lang.reflect.Type;

import org.json.JSONException;
import org.json.JSONObject;

public class PayForWeChatActivity extends Activity {

    private String order_id;
    private String order_money;
    /**
     * Latest created instance, overwritten by each onCreate and used by every static handler and
     * method below as the Activity to toast on, set results on and finish.
     */
    private static PayForWeChatActivity context;
    private static RelativeLayout load;
    private AlipayResultMsgBean wechatResultMsg;
    /**
     * Trade number from the prepay reply, kept static so the later poll can ask for this trade's
     * result.
     */
    private static String wx_order_id;

    /**
     * pay_type picks the result path in startActivityOrRefreshActivity and return_type refines the
     * order path; both come from intent extras.
     */
    private static String pay_type;
    private static String return_type;


    @Override
    public boolean onOptionsItemSelected(MenuItem i) {
        switch (i.getItemId()) {
            case android.R.id.home:
                ExitActivity();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(i);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.wechat_pay_activity);
        ButterKnife.inject(this);
        load = (RelativeLayout) findViewById(R.id.load);
        context = this;
        MyApplication.getInstance().addActivity(this);

        pay_type = getIntent().getStringExtra("pay_type");
        return_type = getIntent().getStringExtra("return_type");

        order_id = getIntent().getStringExtra("order_id");
        order_money = getIntent().getStringExtra("order_money");

        // Requests prepay data at once; order_id must be non-null because GetWechatClientResult
        // calls equals on it.
        GetWechatClientResult(order_id, order_money);

    }

    private void GetWechatClientResult(String b_id, String money) {
        String url_c_id = "";
        // An empty b_id leaves the parameter out; for b_id 12 and money 9.9 the query ends
        // &money=9.9&state=0&b_id=12&client=1&payType=3.
        if (!b_id.equals("")) {
            url_c_id = "&b_id=" + b_id;
        }
        RequestQueue requestQueue = MyApplication.getRequestQueue(this);
        String JSONDataUrl = Constants.JP_URL + "Pay?act=AppPay&no=" + PreferencesUtils.getString(
                context, "result") + "&money=" + money + "&state=0" + url_c_id + "&client=1&payType=3";

        System.out.println("response=" + JSONDataUrl);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, JSONDataUrl, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                try {
                    String package_str = "";
                    // A reply without a state key throws JSONException, caught below, so no
                    // payment request is sent.
                    int state = jsonObject.getInt("state");
                    // State 0 is an error reply whose result.resultMsg is a plain message string,
                    // shown before the screen closes.
                    if (state == 0) {
                        JSONObject jsonobject = jsonObject.getJSONObject("result");
                        Toast.makeText(context, jsonobject.getString("resultMsg"), Toast.LENGTH_SHORT).show();
                        finish();
                    }else{
                        // Any other state is parsed into beans, but only state 1 goes on to build
                        // a payment request.
                        Type beesType = new TypeToken<AlipayResultBeanes>() {
                        }.getType();
                        Gson gson = new Gson();
                        AlipayResultBeanes wechatResultBeans = gson.fromJson(jsonObject.toString(), beesType);

                        if (wechatResultBeans != null) {
                            if (wechatResultBeans.getState() == 1) {
                                wechatResultMsg = wechatResultBeans.getResult().getResultMsg();
                                try {
                                    // package is read straight from the raw JSON rather than from
                                    // the bean; if that lookup fails package_str stays empty and
                                    // the request is still sent.
                                    JSONObject jsonobject = jsonObject.getJSONObject("result");
                                    package_str = jsonobject.getJSONObject("resultMsg").getString("package");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                wx_order_id = wechatResultMsg.out_trade_no;

                                IWXAPI msgApi = WXAPIFactory.createWXAPI(PayForWeChatActivity.this, null);
                                // 将该app注册到微信
                                msgApi.registerApp(wechatResultMsg.appid);

                                // Every PayReq field except packageValue is copied from the parsed
                                // resultMsg.
                                PayReq request = new PayReq();
                                request.appId = wechatResultMsg.appid;
                                request.partnerId = wechatResultMsg.partnerid;
                                request.prepayId = wechatResultMsg.prepayid;
                                request.packageValue = package_str;
                                request.nonceStr = wechatResultMsg.noncestr;
                                request.timeStamp = wechatResultMsg.timestamp;
                                request.sign = wechatResultMsg.sign;
                                msgApi.registerApp("YOUR_WECHAT_APP_ID");
                                msgApi.sendReq(request);

                            }
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                System.out.println("response=" + jsonObject);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // A failed prepay request closes the screen with no toast and no result code.
                System.out.println("sorry,Error");
                finish();
            }
        });
        requestQueue.add(jsonObjectRequest);


    }

    /**
     * Polls the pay result, then reposts itself every five seconds until weChat_final_mHandler
     * removes it; a poll that fails on the network leaves the loop running.
     */
    private static Runnable wechat_runnable = new Runnable() {
        @Override
        public void run() {

            GetWeChatResultForLast();
            wechat_handler.postDelayed(this, 5000);

        }
    };

    /**
     * Any message here schedules the poll loop five seconds later.
     */
    private static Handler wechat_handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            wechat_handler.postDelayed(wechat_runnable, 5000);
        }
    };


    /**
     * Receives payment outcome codes sent from outside this class; returning false lets the
     * Handler's own handleMessage run too.
     */
    public static Handler pay_handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(final Message msg) {
            switch (msg.what) {
                case 0:
                    // Code 0 does not end the screen; the final outcome comes from the server
                    // poll.
                    load.setVisibility(View.VISIBLE);
                    wechat_handler.postDelayed(wechat_runnable, 5000);//延迟五秒开启查询
                    break;
                case -1:
                    Toast.makeText(context, "支付失败", Toast.LENGTH_SHORT).show();
                    startActivityOrRefreshActivity("fail");
                    break;
                case -2:
                    Toast.makeText(context, "取消支付", Toast.LENGTH_SHORT).show();
                    startActivityOrRefreshActivity("cancel");
                    break;
                case 800:
                    Toast.makeText(context, "发生错误了", Toast.LENGTH_SHORT).show();
                    ExitActivity();
                    break;
                default:
                    break;
            }
            return false;
        }
    });

    /**
     * Ends polling: 40 means the server reported state 1 and 41 any other state, so the first poll
     * reply that parses always stops the loop.
     */
    private static Handler weChat_final_mHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {


            switch (msg.what) {
                case 40:
                    wechat_handler.removeCallbacks(wechat_runnable);
                    startActivityOrRefreshActivity("success");
                    break;
                case 41:
                    wechat_handler.removeCallbacks(wechat_runnable);
                    Toast.makeText(context, "支付失败", Toast.LENGTH_SHORT).show();
                    startActivityOrRefreshActivity("fail");
                    break;
            }
        }
    };

    /**
     * Asks the server for the result of wx_order_id and forwards it to weChat_final_mHandler as 40
     * or 41.
     */
    private static void GetWeChatResultForLast() {

        RequestQueue requestQueue = MyApplication.getRequestQueue(context);
        String JSONDataUrl = Constants.JP_URL + "Pay?act=AppPayResult&no=" + PreferencesUtils.getString(
                context, "result") + "&order_id=" + wx_order_id + "&payType=3";

        System.out.println("response=" + JSONDataUrl);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, JSONDataUrl, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                Gson gson = new Gson();
                AppPayCzBean appPayCzBean = gson.fromJson(jsonObject.toString(),
                        AppPayCzBean.class);
                if (appPayCzBean.getState() == 1) {
                    Log.i("778888", "0");
                    weChat_final_mHandler.sendEmptyMessage(40);
                } else {
                    Log.i("778888", "1");
                    weChat_final_mHandler.sendEmptyMessage(41);
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                System.out.println("sorry,Error");
            }
        });
        requestQueue.add(jsonObjectRequest);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isback = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                Toast.makeText(context, "请等待支付通知", Toast.LENGTH_SHORT).show();
                isback = true;
                break;

        }
        return isback;
    }

    /**
     * Removes the current instance from the application's list before finishing it.
     */
    public static void ExitActivity() {
        MyApplication.getInstance().deleteActivity(context);
        context.finish();

    }


    /**
     * Example: pay_type 微信下单 with return_type finish opens OrderQueryActivity and sets 257; the
     * same type with any other return_type sets 258 alone; 微信充值 sets 258 with result_cz under key
     * result; any other type sets no result. Every path ends in ExitActivity.
     */
    public static void startActivityOrRefreshActivity(String result_cz){
        if(pay_type.equals("微信下单")){
            if(return_type.equals("finish")){
                Intent intent = new Intent(context, OrderQueryActivity.class);
                context.startActivity(intent);
                context.setResult(257);
            }else{
                context.setResult(258);
            }
        }else if(pay_type.equals("微信充值")){
            Intent intent = new Intent();
            intent.putExtra("result", result_cz);
            context.setResult(258, intent);
        }
        ExitActivity();
    }
}
