/*
 * Passes each intent it receives to the WeChat API, once in onCreate and again in onNewIntent when
 * the instance is reused. The API answers through onResp, which sends the error code as the
 * message's what and then closes the screen. Incoming requests are ignored.
 */
package com.dalrira.zhj.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.dalrira.zhj.PayForWeChatActivity;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * WeChat opens this screen with the outcome of a payment; its error code (0 paid, -1 failed,
 * -2 cancelled) goes to PayForWeChatActivity.pay_handler.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
	private IWXAPI api;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
		api.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent keeps getIntent current for the reused instance.
		setIntent(intent);
		api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		PayForWeChatActivity.pay_handler.sendEmptyMessage(resp.errCode);
		finish();
	}
}
