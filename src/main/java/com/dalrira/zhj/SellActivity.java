package com.dalrira.zhj;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request.Method;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.dalrira.zhj.SwipeBack.SwipeBackSherlockActivity;
import com.dalrira.zhj.adapter.SellAdapter;
import com.dalrira.zhj.bean.SellBean;
import com.dalrira.zhj.bean.SellBeans;
import com.dalrira.zhj.db.DBhelper;
import com.dalrira.zhj.db.dingDBManager;
import com.dalrira.zhj.db.dingnumDBManager;
import com.dalrira.zhj.db.goods;
import com.dalrira.zhj.util.Constants;
import com.dalrira.zhj.util.PreferencesUtils;
import com.dalrira.zhj.util.Tools;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Takeaway menu on the products list (sets, each followed by its single item). Counts live in the
 * same cache tables as SellActivityOther's; SellAdapter reports every change on Handler2/3/4.
 */
public class SellActivity extends SwipeBackSherlockActivity {

	private ListView list;
	private View price_bottom_bar;
	private TextView all_num, all_money, submit;

	private String Tb_foods_name = "dt_goods";
	private String Tb_dingNum_name = "dingnum";
	private dingnumDBManager dingnumDBManager;
	private SellAdapter adapter;
	private List<SellBean> sellists;
	/**
	 * The first load wipes the cache; later loads follow the "clear" extra of OrderActivity's 257.
	 */
	private boolean isclear = true;
	private int LOW_MONEY;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Fresco.initialize(this);
		setContentView(R.layout.sell_main_activity);
		setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		list = (ListView) findViewById(R.id.list);
		price_bottom_bar = findViewById(R.id.price_bottom_bar);
		all_num = (TextView) findViewById(R.id.all_num);
		all_money = (TextView) findViewById(R.id.all_money);
		submit = (TextView) findViewById(R.id.submit);
		PreferencesUtils.putInt(this, "ORDER_SUBMIT_TYPE", 0);
		LOW_MONEY = getSharedPreferences("Money_Flag", MODE_PRIVATE).getInt("LOW_MONEY", 20);
		BindList();
	}

	private void BindList() {
		String JSONDataUrl = Constants.JP_URL + "ProductServlet?act=products";
		RequestQueue requestQueue = MyApplication.getRequestQueue(this);
		System.out.println("response=" + JSONDataUrl);
		JsonObjectRequest json = new JsonObjectRequest(Method.POST, JSONDataUrl, null,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						SellBeans sellbeans = new Gson().fromJson(response.toString(), SellBeans.class);
						if (sellbeans.getProducts() == null) {
							return;
						}
						ShowList(sellbeans.getProducts());
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						Toast.makeText(SellActivity.this, "请检查下当前的网络是否连接", Toast.LENGTH_SHORT).show();
					}
				});
		requestQueue.add(json);
	}

	/**
	 * A set with a single item (single 1) is followed by that item as its own row (single 2, id +
	 * 1000000000), as OrderQueryDetailActivity stores them; the cache is filled when empty.
	 */
	private void ShowList(List<SellBean> products) {
		sellists = new ArrayList<SellBean>();
		for (SellBean bean : products) {
			sellists.add(bean);
			if (bean.getSingle() == 1) {
				bean.setProduct_name(bean.getProduct_name() + "(套餐)");
				SellBean sb = new SellBean();
				sb.setProduct_id(bean.getProduct_id() + 1000000000);
				sb.setProduct_name(bean.getSingleName());
				sb.setPrice(Float.parseFloat(bean.getSingleMoney()) + "");
				sb.setType(bean.getType());
				sb.setAmount(bean.getAmount());
				sb.setSingle(2);
				sellists.add(sb);
			}
		}
		if (isclear) {
			DBhelper helper = new DBhelper(this);
			helper.onUpgrade(helper.getWritableDatabase(), 0, 1);
		}
		dingDBManager dingDBManager = new dingDBManager(this, Tb_foods_name, Tb_dingNum_name);
		if (dingDBManager.getCount() < 1) {
			for (SellBean bean : sellists) {
				goods dt_goods = new goods();
				dt_goods.set_id(bean.getProduct_id());
				dt_goods.set_title(bean.getProduct_name());
				dt_goods.set_amount(bean.getAmount());
				dt_goods.set_sell_price(bean.getPrice());
				dt_goods.set_img_url(bean.getImage());
				dt_goods.set_content(bean.getRemark());
				dt_goods.set_buynumber(0);
				dt_goods.set_user("postdep");
				dingDBManager.add(dt_goods);
				dingDBManager.add(bean.getProduct_id(), bean.getProduct_name(), "5588", "postdep", bean.getPrice());
			}
		}
		// The rows where the 2nd, 3rd and 4th product type begins get the section line.
		int[] type_position = {-1, -1, -1};
		int n = 0;
		for (int i = 1; i < sellists.size() && n < 3; i++) {
			if (!String.valueOf(sellists.get(i).getType()).equals(String.valueOf(sellists.get(i - 1).getType()))) {
				type_position[n++] = i;
			}
		}
		dingnumDBManager = new dingnumDBManager(this, Tb_foods_name, Tb_dingNum_name);
		adapter = new SellAdapter(list, this, sellists, Tb_foods_name, Tb_dingNum_name,
				type_position[0], type_position[1], type_position[2]);
		list.setAdapter(adapter);
		transfermsg();
	}

	/**
	 * Bottom bar from the cache: count, total, and submit once the total reaches LOW_MONEY.
	 */
	public void transfermsg() {
		String totalnum = dingnumDBManager.dingnum("postdep", "5588");
		if (totalnum.equals("0")) {
			price_bottom_bar.setVisibility(View.GONE);
			return;
		}
		String money = dingnumDBManager.gettotalmoney("postdep", "5588");
		price_bottom_bar.setVisibility(View.VISIBLE);
		all_num.setText(totalnum);
		all_money.setText(Tools.clearZeroToNum(money));
		if (Float.parseFloat(money) < LOW_MONEY) {
			submit.setTextColor(Color.WHITE);
			submit.setBackgroundResource(R.color.text_color_gray);
			submit.setText("差" + Tools.clearZeroToNum((LOW_MONEY - Float.parseFloat(money)) + "") + "元起送");
			submit.setOnClickListener(null);
		} else {
			submit.setTextColor(Color.BLACK);
			submit.setBackgroundResource(R.color.text_color_yellow);
			submit.setText("选好了");
			submit.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					submit_order();
				}
			});
		}
	}

	/**
	 * Most_num is the stock of every bought item, in cache order, each followed by a comma.
	 */
	private void submit_order() {
		StringBuffer most_num = new StringBuffer();
		for (goods g : dingnumDBManager.queryGoods()) {
			if (Integer.parseInt(dingnumDBManager.getbuynumber("postdep", "5588", g.get_id())) > 0) {
				most_num.append(g.get_amount() + ",");
			}
		}
		Intent intent = new Intent(this, OrderActivity.class);
		intent.putExtra("Most_num", most_num.toString());
		intent.putExtra("Tb_foods_name", Tb_foods_name);
		intent.putExtra("Tb_dingNum_name", Tb_dingNum_name);
		startActivityForResult(intent, 1);
	}

	/**
	 * 257 with data: reload with its "clear" flag. 257 without data: pass it on and close.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == 257) {
			if (data != null) {
				isclear = data.getBooleanExtra("clear", true);
				BindList();
			} else {
				setResult(257);
				finish();
			}
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Every count change (Handler2), drop to 0 (Handler3) and dialog change (Handler4) rebinds the
	 * rows, since the add icon, the minus bar and the single row's panel all follow the count.
	 */
	private class CartHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			adapter.notifyDataSetChanged();
			transfermsg();
		}
	}

	public Handler Handler2 = new CartHandler();
	public Handler Handler3 = new CartHandler();
	public Handler Handler4 = new CartHandler();
}
