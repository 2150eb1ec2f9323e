package com.dalrira.zhj;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.dalrira.zhj.SwipeBack.SwipeBackSherlockActivity;
import com.dalrira.zhj.bean.DiscountFiveBean;
import com.dalrira.zhj.bean.OrderCancelBean;
import com.dalrira.zhj.util.Constants;
import com.dalrira.zhj.util.Tools;
import com.google.gson.Gson;

import org.json.JSONObject;

/**
 * Detail of one 5折 deal (the "DiscountFiveBean" extra). The buy button takes the deal on the server
 * (a voucher for its dish); on success it leads to DiscountFiveSubmitOKActivity with the same bean
 * and the share link as "url", whose 257 is passed on to DiscountFiveActivity.
 */
public class DiscountFiveDetailActivity extends SwipeBackSherlockActivity implements View.OnClickListener {

	private DiscountFiveBean discountFiveBean;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.discount_five_detail_activity);
		setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		discountFiveBean = (DiscountFiveBean) getIntent().getExtras().getSerializable("DiscountFiveBean");
		fb.display((ImageView) findViewById(R.id.img), discountFiveBean.getImage());
		((TextView) findViewById(R.id.title)).setText(discountFiveBean.getProduct_name());
		((TextView) findViewById(R.id.price)).setText("5折价: ￥" + discountFiveBean.getDiscountPrice());
		findViewById(R.id.submit).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		String Urlstr = Constants.JP_URL + "SoqzServlet?act=buyingspree&no=" + getSp().getString("result", "")
				+ "&product_id=" + discountFiveBean.getProduct_id();
		final Dialog progressDialog = Tools.createLoadingDialog(this, "正在提交中，请稍候...");
		progressDialog.show();
		System.out.println("response=" + Urlstr);
		MyApplication.getRequestQueue(this).add(new JsonObjectRequest(Request.Method.POST, Urlstr, null,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						progressDialog.dismiss();
						OrderCancelBean bean = new Gson().fromJson(response.toString(), OrderCancelBean.class);
						if (bean.getState() == 1) {
							showSubmitOK();
						} else {
							Toast.makeText(DiscountFiveDetailActivity.this, bean.getMsg(), Toast.LENGTH_SHORT).show();
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError arg0) {
						progressDialog.dismiss();
						Toast.makeText(DiscountFiveDetailActivity.this, "提交失败，请重试", Toast.LENGTH_SHORT).show();
					}
				}));
	}

	private void showSubmitOK() {
		Intent intent = new Intent(this, DiscountFiveSubmitOKActivity.class);
		intent.putExtra("DiscountFiveBean", discountFiveBean);
		intent.putExtra("url", getSp().getString("download_url", "http://download.example:9060"));
		startActivityForResult(intent, 1);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == 257) {
			setResult(257);
			finish();
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
		}
		return super.onOptionsItemSelected(item);
	}
}
