package com.dalrira.zhj;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Request.Method;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.dalrira.zhj.SwipeBack.SwipeBackSherlockActivity;
import com.dalrira.zhj.adapter.PointMallAdapter;
import com.dalrira.zhj.bean.PointMallShopBean;
import com.dalrira.zhj.bean.PointMallShopBeans;
import com.dalrira.zhj.util.PreferencesUtils;
import com.google.gson.Gson;

import java.util.List;

import org.json.JSONObject;

/**
 * 积分商城 front: the first page of the mall's goods and a search box that opens
 * PointMallSearchResultActivity with the typed "keywords".
 */
public class PointMallActivity extends SwipeBackSherlockActivity implements View.OnClickListener {

	private EditText search_text;
	private TextView mypoint;
	private ListView list;
	private List<PointMallShopBean> orderlists;
	private String points = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.point_mall_activity);
		setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		search_text = (EditText) findViewById(R.id.search_text);
		mypoint = (TextView) findViewById(R.id.mypoint);
		list = (ListView) findViewById(R.id.list);
		findViewById(R.id.search_btn).setOnClickListener(this);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(PointMallActivity.this, PointMallDetailLongImgActivity.class);
				intent.putExtra("productId", orderlists.get(position).getProduct_id());
				intent.putExtra("afford", orderlists.get(position).getAfford());
				startActivity(intent);
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		points = PreferencesUtils.getString(this, "integral", "");
		mypoint.setText("您的当前积分是 " + points);
		BindList();
	}

	/**
	 * Page 1 of PointsMall act=list, with no filter, on R.string.api_buy.
	 */
	private void BindList() {
		RequestQueue mQueue = MyApplication.getRequestQueue(this);
		String url = getString(R.string.api_buy) + "PointsMall?act=list&pn=1&points=" + points
				+ "&limit=10&pointsarea=&sort=&keywords=";
		System.out.println("response=" + url);
		JsonObjectRequest getRequest = new JsonObjectRequest(Method.POST, url, null,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						PointMallShopBeans beans = new Gson().fromJson(response.toString(), PointMallShopBeans.class);
						orderlists = beans.getResult();
						if (orderlists != null) {
							list.setAdapter(new PointMallAdapter(PointMallActivity.this, orderlists));
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError arg0) {
						System.out.println("sorry,Error");
					}
				});
		mQueue.add(getRequest);
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(this, PointMallSearchResultActivity.class);
		intent.putExtra("keywords", search_text.getText().toString().trim());
		startActivity(intent);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
		}
		return super.onOptionsItemSelected(item);
	}
}
