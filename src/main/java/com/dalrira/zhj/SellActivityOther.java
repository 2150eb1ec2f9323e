/*
 * Shows a product menu split into categories, lets the user build an order cached in local
 * database tables, and hands that order to OrderActivity. onCreate wires the views and chooses a
 * mode from the "canteen" extra: 0 shows money_tip and requests a wait time, while other values
 * hide the extra titles. It then calls GetShopState, whose success callback calls BindList.
 * BindList fetches the products, flattens them into sellists, fills or reuses the cache, records
 * where each category starts, and sets both adapters before transfermsg updates the bottom bar and
 * order summary. Handler2 and onActivityResult rerun parts of this chain after cart changes or a
 * return from OrderActivity.
 */
package com.dalrira.zhj;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.volley.Request.Method;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.baidu.mobstat.StatService;
import com.dalrira.zhj.SwipeBack.SwipeBackSherlockActivity;
import com.dalrira.zhj.adapter.OrderInAdapter;
import com.dalrira.zhj.adapter.SellAdapterOther;
import com.dalrira.zhj.adapter.WaiMaiMenuAdapter;
import com.dalrira.zhj.bean.SellBean;
import com.dalrira.zhj.bean.SellBeans;
import com.dalrira.zhj.bean.SellProductsBeans;
import com.dalrira.zhj.bean.ShopStateBean;
import com.dalrira.zhj.bean.WaitTimeBean;
import com.dalrira.zhj.bean.WmMenuBean;
import com.dalrira.zhj.db.DBhelper;
import com.dalrira.zhj.db.dingDBManager;
import com.dalrira.zhj.db.dingnumDBManager;
import com.dalrira.zhj.db.goods;
import com.dalrira.zhj.util.Constants;
import com.dalrira.zhj.util.PreferencesUtils;
import com.dalrira.zhj.util.Tools;
import com.dalrira.zhj.view.MyListView;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

import org.json.JSONObject;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class SellActivityOther extends SwipeBackSherlockActivity implements StickyListHeadersListView.OnStickyHeaderOffsetChangedListener, View.OnClickListener {

	@InjectView(R.id.toolbar)
	Toolbar mToolbar;

	@InjectView(R.id.type_title_1)
	TextView type_title_1;

	@InjectView(R.id.type_title_2)
	TextView type_title_2;

	@InjectView(R.id.type_title_3)
	TextView type_title_3;

	@InjectView(R.id.type_title_4)
	TextView type_title_4;

	@InjectView(R.id.money_tip)
	TextView money_tip;

	@InjectView(R.id.load_img)
	ImageView load_img;

	@InjectView(R.id.loading_view)
	RelativeLayout loading_view;

	@InjectView(R.id.menu_list)
	ListView menu_list;

	@InjectView(R.id.list)
	StickyListHeadersListView list;

	@InjectView(R.id.no_network)
	RelativeLayout no_network;

	@InjectView(R.id.refresh_btn)
	Button refresh_btn;

	@InjectView(R.id.all_num)
	TextView all_num;

	@InjectView(R.id.all_money)
	TextView all_money;

	@InjectView(R.id.submit)
	TextView submit;

	@InjectView(R.id.price_bottom_bar)
	RelativeLayout price_bottom_bar;

	@InjectView(R.id.state_bottom_bar)
	RelativeLayout state_bottom_bar;

	@InjectView(R.id.shop_state_title)
	TextView shop_state_title;

	@InjectView(R.id.open_img)
	ImageView open_img;

	@InjectView(R.id.car_view)
	FrameLayout car_view;

	@InjectView(R.id.close_img)
	FrameLayout close_img;

	@InjectView(R.id.open_view)
	RelativeLayout open_view;

	@InjectView(R.id.order_list)
	MyListView order_list;

	private dingDBManager dingDBManager;
	private dingnumDBManager dingnumDBManager;
	private View bottom_view;
	private int arg1;
	private int what;
	/**
	 * Holds the total count as text from dingnumDBManager.dingnum. Both submit_order and
	 * transfermsg compare it against the exact string "0" to detect an empty cart.
	 */
	private String totalnum1 = "0";// 传递总的数量
	private int position;
	/**
	 * Holds the comma-joined get_amount values of goods with a positive buy count, rebuilt by each
	 * transfermsg call. It is passed to OrderActivity and OrderInAdapter, and it stays null until
	 * transfermsg first runs.
	 */
	private StringBuffer most_num;
	private String JSONDataUrl;
	/**
	 * These two table names go to both database managers, both adapters and OrderActivity, so
	 * every one of them reads the same cache.
	 */
	private String Tb_foods_name = "dt_goods";
	private String Tb_dingNum_name = "dingnum";

	private AnimationDrawable _animaition;

	private SellAdapterOther adapter;

	private List<SellBean> productList;
	private List<WmMenuBean> menuList;
	/**
	 * Each entry is a sellists index where the sort value changes, starting with 0. The menu click
	 * handler looks up the clicked row's index here to scroll the product list.
	 */
	private List<Integer> menuPositionList;
	private WmMenuBean bean;
	private WaiMaiMenuAdapter menu_adapter;

	private List<SellProductsBeans> sellists;
	private List<SellProductsBeans> sellists_signal;

	public List<goods> list_goods;
	/**
	 * When true, BindList resets the cache before reloading. onActivityResult sets it from the
	 * "clear" extra.
	 */
	private boolean isclear = true;

	private SharedPreferences money_sf;
	private SharedPreferences.Editor money_et;

	/**
	 * These three limits are read from the product response, or take defaults 5, 49 and 20 when
	 * the response has no restriction. All three are saved to the Money_Flag preferences, and
	 * LOW_MONEY gates the submit button in mode 0.
	 */
	private int FREIGHT_MONEY;
	private int FREIGHT;
	private int LOW_MONEY;

	private SellProductsBeans sellProductsBeans;
	private List<SellProductsBeans> msellists;

	private boolean isScroll = false;

	private ShopStateBean shopStateBean;

	private Activity context;

	private OrderInAdapter orderAdapter;

	/**
	 * Stays 0 unless the launching intent says otherwise. It is sent with the product request and
	 * decides ORDER_SUBMIT_TYPE.
	 */
	private int canteen = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Fresco.initialize(this);
		setContentView(R.layout.sell_activity);
		ButterKnife.inject(this);

		setSupportActionBar(mToolbar);
		context = this;
		order_list.setListViewHeight(700);

		load_img.setBackgroundResource(R.drawable.animation_loading_list);
		_animaition = (AnimationDrawable) load_img.getBackground();
		// The loading animation keeps running until stopRefresh. BindList calls stopRefresh on
		// both its success and failure paths, and GetShopState calls it on failure.
		_animaition.start();

		/* 取消所有页面Activity */
		MyApplication.getInstance().clearAllActivity();

		// getExtras() must return a bundle, so this activity has to be started with extras, though
		// the canteen key itself may be missing and then defaults to 0.
		canteen = getIntent().getExtras().getInt("canteen", 0);

		// Mode 0 stores ORDER_SUBMIT_TYPE 0, which later makes transfermsg enforce the LOW_MONEY
		// minimum. Any other value stores 1, skips the wait-time request and hides titles 2 to 4.
		if(canteen == 0) {
			PreferencesUtils.putInt(context, "ORDER_SUBMIT_TYPE", 0);
			money_tip.setVisibility(View.VISIBLE);
			type_title_1.setText("外卖");
			GetWaitTime();
		}
		else {
			PreferencesUtils.putInt(context, "ORDER_SUBMIT_TYPE", 1);
			type_title_1.setText("堂食");
			money_tip.setVisibility(View.GONE);

			type_title_2.setVisibility(View.GONE);
			type_title_3.setVisibility(View.GONE);
			type_title_4.setVisibility(View.GONE);
		}

		fb = FinalBitmap.create(context);
		pre = getSharedPreferences("user_msg", Context.MODE_PRIVATE);

		// Constants.JP_URL is the shared base for every request URL in this class, so it must be
		// set before GetShopState runs. A saved BASE_URL preference overrides the api string
		// resource.
		Constants.JP_URL = PreferencesUtils.getString(context, "BASE_URL", getString(R.string.api));

		StatService.setAppChannel(this, "RepleceWithYourChannel", true);

		LayoutInflater inflaters = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		bottom_view = inflaters.inflate(R.layout.m_activity_sell_bottom, null);
		list.addFooterView(bottom_view);

		list.setOnStickyHeaderOffsetChangedListener(this);

		list.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

				// The menu only updates once scrolling settles. The menu row whose name equals the
				// sort of the first visible product becomes selected and every other row is
				// cleared, which assumes BindList has already filled menuList, sellists and
				// menu_adapter.
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
					position = view.getFirstVisiblePosition();
					for (int i = 0; i < menuList.size(); i++) {
						menuList.get(i).setIselect(
								sellists.get(position).getSort()
										.equals(menuList.get(i).getName()));
					}

					menu_adapter.notifyDataSetChanged();
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
			}
		});

		menu_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {

				// A click selects only the clicked row and jumps to its stored start index. For
				// example, with menuPositionList [0, 4, 9], clicking row 2 selects row 2 and
				// scrolls the product list to item 9.
				for (int i = 0; i < menuList.size(); i++) {
					menuList.get(i).setIselect(i == arg2);
				}

				menu_adapter.notifyDataSetChanged();

				list.setSelection(menuPositionList.get(arg2));

			}

		});

		refresh_btn.setOnClickListener(this);
		open_img.setOnClickListener(this);
		close_img.setOnClickListener(this);
		car_view.setOnClickListener(this);

		GetShopState();

	}

	@Override
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public void onStickyHeaderOffsetChanged(StickyListHeadersListView l,
			View header, int offset) {
		// setAlpha exists only from Honeycomb on, so older devices skip the fade.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			// Alpha is 1 minus offset over the header's measured height. An offset of 0 gives full
			// opacity, and an offset of 20 on a 40-pixel header gives 0.5.
			header.setAlpha(1 - (float) offset / header.getMeasuredHeight());
		}
	}

	/* 提交订单 */
	public void submit_order(String table_num) {
		// Launches OrderActivity only with a connection, a nonzero totalnum1 and a loaded
		// sellists. The chosen items are not sent one by one; OrderActivity gets the shared table
		// names, the most_num string and the table number.
		if (Tools.IsHaveInternet(SellActivityOther.this)) {
			if (totalnum1.equals("0")) {
				Toast.makeText(SellActivityOther.this, "您还没选择美食", Toast.LENGTH_SHORT).show();
			} else if (sellists != null && sellists.size() > 0) {
				Intent intent = new Intent(SellActivityOther.this,
						OrderActivity.class);

				intent.putExtra("Most_num", most_num.toString());
				intent.putExtra("Tb_foods_name", Tb_foods_name);
				intent.putExtra("Tb_dingNum_name", Tb_dingNum_name);
				intent.putExtra("table_num", table_num);

				// Request code 1; the reply is handled in onActivityResult, where only result code
				// 257 is acted on.
				startActivityForResult(intent, 1);
			} else {
				Toast.makeText(SellActivityOther.this, "请重新刷新下数据", Toast.LENGTH_SHORT).show();
			}
		} else {
			Toast.makeText(SellActivityOther.this, "请检查下当前的网络是否连接", Toast.LENGTH_SHORT)
					.show();
		}
	}

	/**
	 * Builds the product URL from the stored cityid and the canteen mode, then does all list setup
	 * in the Volley response callback. Fields such as sellists, menuList and adapter are therefore
	 * only valid after that callback.
	 */
	private void BindList() throws UnsupportedEncodingException {
		// 路径
		JSONDataUrl = Constants.JP_URL + "ProductServlet?act=productList&cityid=" + PreferencesUtils.getInt(context, "cityid") + "&canteen=" + canteen;

		// 缓存列表
		dingnumDBManager = new dingnumDBManager(SellActivityOther.this,
				Tb_foods_name, Tb_dingNum_name);
		// Both managers are recreated on every call, so a reload after onActivityResult reads the
		// current tables.
		dingDBManager = new dingDBManager(SellActivityOther.this,
				Tb_foods_name, Tb_dingNum_name);

		// 初始化请求队列
		RequestQueue requestQueue = MyApplication.getRequestQueue(SellActivityOther.this);
		System.out.println("response="+JSONDataUrl);

		JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Method.POST,
				JSONDataUrl, null,

				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						Type type = new TypeToken<SellBeans>() {
						}.getType();
						Gson gson = new Gson();
						SellBeans sellbeans = gson.fromJson(
								response.toString(), type);
						// Each productList entry becomes one menu row, with the first row
						// selected. Its products are appended entry by entry to sellists, so
						// sellists follows the menu order.
						productList = sellbeans.getResult().getProductList();
						menuPositionList = new ArrayList<Integer>();
						menuList = new ArrayList<WmMenuBean>();
						sellists = new ArrayList<SellProductsBeans>();
						for (int i = 0; i < productList.size(); i++) {
							bean = new WmMenuBean();
							bean.setIselect(i == 0 ? true : false);
							bean.setName(productList.get(i).getKeyRemark());
							bean.setImg(productList.get(i).getAppImage());
							menuList.add(bean);
							sellists.addAll(productList.get(i)
									.getSortProducts());
						}

						FREIGHT_MONEY = (sellbeans.getResult().getRestriction() == null) ? 5
								: sellbeans.getResult().getRestriction().getFREIGHT_MONEY();
						FREIGHT = (sellbeans.getResult().getRestriction() == null) ? 49
								: sellbeans.getResult().getRestriction().getFREIGHT();
						LOW_MONEY = (sellbeans.getResult().getRestriction() == null) ? 20
								: sellbeans.getResult().getRestriction().getLOW_MONEY();

						// 存储免运费限制
						money_sf = getSharedPreferences("Money_Flag",
								Context.MODE_PRIVATE);
						money_et = money_sf.edit();
						money_et.putInt("FREIGHT_MONEY", FREIGHT_MONEY);
						money_et.putInt("FREIGHT", FREIGHT);
						money_et.putInt("LOW_MONEY", LOW_MONEY);
						// commit writes the limits synchronously before the list is built.
						money_et.commit();

						if (sellists != null && sellists.size() > 0) {

							sellists_signal = new ArrayList<SellProductsBeans>();

							// 清空缓存菜单列表
							if (isclear == true) {
								DBhelper helper = new DBhelper(SellActivityOther.this.context);
								SQLiteDatabase database = helper.getWritableDatabase();
								// onUpgrade is called directly, with versions 0 and 1 passed
								// explicitly, rather than through an actual database version
								// change.
								helper.onUpgrade(database, 0, 1);
							}

							dingDBManager = new dingDBManager(
									SellActivityOther.this,
									Tb_foods_name,
									Tb_dingNum_name);

							// The cache is filled only when it is empty. With a kept cache
							// (isclear false) only the single items of sellists are shifted and
							// regrouped as below, to match the cached rows.
							if (dingDBManager.getCount() < 1) {
								goods dt_goods = new goods();
								// 存储到缓存
								for (int i = 0; i < sellists.size(); i++) {
									dt_goods = new goods();
									if (sellists.get(i).getSingleType() == 1) {// 1代表单品

										// Single items get 1000000000 added to their id, both in
										// the cache row and in sellists, and move under the 单品
										// sort. For example, product 42 is stored and listed as
										// 1000000042.
										dt_goods.set_id(sellists.get(i).getProduct_id() + 1000000000);
										sellists.get(i).setProduct_id(sellists.get(i).getProduct_id() + 1000000000);
										sellists.get(i).setSort("单品");

									} else {

										dt_goods.set_id(sellists.get(i).getProduct_id());
										sellists.get(i).setProduct_id(sellists.get(i).getProduct_id());
										sellists.get(i).setSort(sellists.get(i).getSort());
										sellists.get(i).setProduct_id(sellists.get(i).getProduct_id());
									}

									dt_goods.set_title(sellists.get(i).getProduct_name());
									dt_goods.set_amount(sellists.get(i).getAmount());
									dt_goods.set_sell_price(sellists.get(i).getPrice());
									dt_goods.set_img_url(sellists.get(i).getImage());
									dt_goods.set_content(sellists.get(i).getRemark());
									// Each new cache row starts with a buy number of 0.
									dt_goods.set_buynumber(0);
									dt_goods.set_user("postdep");
									// Each product is written twice: once as a goods row, and once
									// through the five-argument add with the fixed "postdep" and
									// "5588" values. transfermsg later passes those same values to
									// dingnum, gettotalmoney and getbuynumber.
									dingDBManager.add(dt_goods);
									dingDBManager.add(
											sellists.get(i).getProduct_id(),
											sellists.get(i).getProduct_name(),
											"5588",
											"postdep",
											sellists.get(i).getPrice());
								}

							} else {
								for (int i = 0; i < sellists.size(); i++) {
									if (sellists.get(i).getSingleType() == 1) {// 1代表单品
										sellists.get(i).setProduct_id(sellists.get(i).getProduct_id() + 1000000000);
										sellists.get(i).setSort("单品");
									}
								}
							}

							// Records the start index of each category run. Index 0 always starts
							// a run, and each item whose sort differs from the one before starts
							// another; for example, sorts A, A, B, B, B, C give [0, 2, 5].
							String lastFirstChar = sellists.get(0).getSort();

							menuPositionList.add(0);
							for (int i = 1; i < sellists.size(); i++) {
								if (!sellists.get(i).getSort()
										.equals(lastFirstChar)) {
									lastFirstChar = sellists.get(i).getSort();
									menuPositionList.add(i);
								}
							}
							// transfermsg iterates this snapshot, so it must be taken before the
							// call below.
							list_goods = dingnumDBManager.queryGoods();
							adapter = new SellAdapterOther(list,
									SellActivityOther.this, sellists, dingnumDBManager
											.queryGoods(),
									Tb_foods_name, Tb_dingNum_name);
							// 设置适配器
							list.setAdapter(adapter);

							menu_adapter = new WaiMaiMenuAdapter(
									SellActivityOther.this, menuList);
							// 设置适配器
							menu_list.setAdapter(menu_adapter);

							transfermsg();

							list.setVisibility(View.VISIBLE);
							no_network.setVisibility(View.GONE);

						} else {
							// With no products, only the product adapter is replaced; the menu
							// adapter, menuPositionList use and bottom bar are left as they were.
							adapter = new SellAdapterOther(list,
									SellActivityOther.this, sellists, dingnumDBManager
											.queryGoods(),
									Tb_foods_name, Tb_dingNum_name);
							// 设置适配器
							list.setAdapter(adapter);
							list.setVisibility(View.VISIBLE);
							no_network.setVisibility(View.GONE);

						}

						stopRefresh();

					}

				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {

						// On failure the list is hidden in favour of no_network, whose refresh
						// button calls BindList again.
						list.setVisibility(View.GONE);
						no_network.setVisibility(View.VISIBLE);
						stopRefresh();
					}
				}

		);

		requestQueue.add(jsonObjectRequest);

	}

	/**
	 * Recomputes the bottom bar and order summary from the cache. It reads list_goods and
	 * LOW_MONEY, so BindList must have run first.
	 */
	public void transfermsg() {
		totalnum1 = dingnumDBManager.dingnum("postdep", "5588");

		// In mode 0 submit stays disabled until the cached total reaches LOW_MONEY. For example,
		// with LOW_MONEY 20 and a total of 12.5, a gray button shows the 7.5 shortfall formatted
		// by Tools.clearZeroToNum; at 20 or more, the button calls submit_order. Mode 1 has no
		// minimum.
		if (PreferencesUtils.getInt(context, "ORDER_SUBMIT_TYPE") == 0) {
			if (totalnum1.equals("0")) {
				price_bottom_bar.setVisibility(View.GONE);
				open_img.setVisibility(View.GONE);
				open_view.setVisibility(View.GONE);
			} else {
				if (Float.parseFloat(dingnumDBManager.gettotalmoney("postdep", "5588"))
						< LOW_MONEY) {
					price_bottom_bar.setVisibility(View.VISIBLE);
					open_img.setVisibility(View.VISIBLE);
					all_num.setText(totalnum1);
					all_money.setText(Tools.clearZeroToNum(dingnumDBManager
							.gettotalmoney("postdep", "5588")));

					float yue = (float) LOW_MONEY
							- Float.parseFloat(dingnumDBManager
									.gettotalmoney("postdep", "5588"));
					String yue_str = Tools.clearZeroToNum(yue + "");
					submit.setTextColor(Color.WHITE);
					submit.setBackgroundResource(R.color.text_color_gray);
					submit.setText("差" + yue_str + "元起送");
					// Removing the listener leaves the gray button inert, including any listener a
					// previous run had attached.
					submit.setOnClickListener(null);
				} else {
					price_bottom_bar.setVisibility(View.VISIBLE);
					open_img.setVisibility(View.VISIBLE);
					all_num.setText(totalnum1);
					all_money.setText(dingnumDBManager.gettotalmoney("postdep", "5588"));
					submit.setTextColor(Color.BLACK);
					submit.setBackgroundResource(R.color.text_color_yellow);
					submit.setText("选好了");
					submit.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View arg0) {
							submit_order("");
						}
					});
				}
			}
		}else {
			if (totalnum1.equals("0")) {
				price_bottom_bar.setVisibility(View.GONE);
				open_img.setVisibility(View.GONE);
				open_view.setVisibility(View.GONE);
			} else {
				price_bottom_bar.setVisibility(View.VISIBLE);
				open_img.setVisibility(View.VISIBLE);
				all_num.setText(totalnum1);
				all_money.setText(dingnumDBManager.gettotalmoney("postdep", "5588"));
				submit.setTextColor(Color.BLACK);
				submit.setBackgroundResource(R.color.text_color_yellow);
				submit.setText("选好了");
				submit.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						submit_order("");
					}
				});
			}
		}

		////////////////////////////订单总览 begin///////////////////////////////////
		// 传递价格与数量给activity
		msellists = new LinkedList<SellProductsBeans>();
		// A fresh buffer and list on every run keep items from an earlier order out of the
		// summary.
		most_num = new StringBuffer();
		for (int i = 0; i < list_goods.size(); i++) {
			// Each item's count is read from the database by id. Only counts above zero add an
			// amount to most_num and a row to msellists.
			int buy_num = Integer.parseInt(dingnumDBManager.getbuynumber("postdep","5588",list_goods.get(i).get_id()));
			if (buy_num > 0) {

					most_num.append(list_goods.get(i).get_amount() + ",");
					SellProductsBeans sellProductsBeans = new SellProductsBeans();
					sellProductsBeans.setProduct_id(list_goods.get(i).get_id());
					sellProductsBeans.setProduct_name(list_goods.get(i).get_title());
					sellProductsBeans.setPrice(list_goods.get(i).get_sell_price());
					sellProductsBeans.setAmount(list_goods.get(i).get_buynumber());
					msellists.add(sellProductsBeans);
			}

		}

		// The summary adapter is replaced only when at least one item has a positive count.
		if(msellists != null && msellists.size() != 0) {
			orderAdapter = new OrderInAdapter(SellActivityOther.this, msellists,
					Tb_foods_name, Tb_dingNum_name, most_num.toString());
			order_list.setAdapter(orderAdapter);
		}
		////////////////////////////订单总览 end///////////////////////////////////

	}

	@Override
	public void onClick(View arg0) {
		// car_view toggles open_view and open_img so that exactly one of them is visible. open_img
		// only opens the panel and close_img only closes it. refresh_btn reloads the menu without
		// rechecking the shop state.
		switch (arg0.getId()) {
		case R.id.refresh_btn:
			try {
				BindList();
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			break;
		case R.id.car_view:

			if (open_view.getVisibility() == View.VISIBLE) {

				open_view.setVisibility(View.GONE);
				open_img.setVisibility(View.VISIBLE);

			} else {

				 open_view.setVisibility(View.VISIBLE);
				 open_img.setVisibility(View.GONE);
			}
			break;
		case R.id.open_img:
			 open_view.setVisibility(View.VISIBLE);
			 open_img.setVisibility(View.GONE);
			break;
		case R.id.close_img:
			 open_view.setVisibility(View.GONE);
			 open_img.setVisibility(View.VISIBLE);
			break;

		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);

		// Only the result code is checked, so any request returning 257 counts. With data, the
		// list reloads and keeps or clears the cache by the "clear" extra, which defaults to true.
		// Without data, the activity passes 257 to its own caller and closes.
		if(resultCode == 257)
		{
			if(data != null) {
				isclear = data.getExtras().getBoolean("clear", true);
				try {
					BindList();
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}
			else {
				setResult(257);
				finish();
			}
		}

	}

	/******************
	 * 等待时间 
	 **************/
	private void GetWaitTime(){
		// Runs in mode 0 only. It requests the wait time for the saved local_city, which defaults
		// to "qz".
		RequestQueue requestQueue = MyApplication.getRequestQueue(context);
		String JSONDataUrl = Constants.JP_URL + "OrderServlet?act=orderSendWaitTime&cityid="
				+ PreferencesUtils.getString(context, "local_city", "qz");
		System.out.println("response="+JSONDataUrl);

		JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Method.POST,
				JSONDataUrl, null,

				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						Gson gson = new Gson();
						WaitTimeBean waitTimeBean = gson.fromJson(
								response.toString(), WaitTimeBean.class);

						// The result text goes into type_title_3 for either state value, while a
						// failed request only prints and leaves the title unchanged.
						if(waitTimeBean.getState() == 1)
							type_title_3.setText(waitTimeBean.getResult());
						else
							type_title_3.setText(waitTimeBean.getResult());

					}

				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						System.out.println("sorry,Error");
					}
				}
		);
		requestQueue.add(jsonObjectRequest);
	}

	/******************
	 * 是否打烊 
	 **************/
	private void GetShopState(){

		// Requests the shop state for local_city. "off" shows state_bottom_bar with the server
		// remark; any other value hides it. The chosen value is saved as the "shopstate"
		// preference.
		RequestQueue requestQueue = MyApplication.getRequestQueue(context);

		String JSONDataUrl = Constants.JP_URL + "SoqzServlet?act=shopstate&city="
				+ PreferencesUtils.getString(context, "local_city", "qz");
		System.out.println("response="+JSONDataUrl);

		JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Method.POST,
				JSONDataUrl, null,

				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						Gson gson = new Gson();
						shopStateBean = gson.fromJson(
								response.toString(), ShopStateBean.class);

						// getState() must be non-null. Menu loading is chained here: if this
						// request fails, the no_network view is shown, whose refresh_btn runs
						// BindList.
						if(shopStateBean.getState().equals("off")) {
							state_bottom_bar.setVisibility(View.VISIBLE);
							shop_state_title.setText(shopStateBean.getP_remark());
							PreferencesUtils.putString(context, "shopstate", "off");
						}
						else {
							state_bottom_bar.setVisibility(View.GONE);
							PreferencesUtils.putString(context, "shopstate", "on");
						}

						try {
							BindList();
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						}

					}

				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						System.out.println("sorry,Error");
						list.setVisibility(View.GONE);
						no_network.setVisibility(View.VISIBLE);
						stopRefresh();
					}
				}
		);
		requestQueue.add(jsonObjectRequest);
	}


	public void stopRefresh(){

		// Checking isRunning lets repeated calls simply hide loading_view again.
		if (_animaition.isRunning()){
			_animaition.stop();
		}
		loading_view.setVisibility(View.GONE);

	}

	/**
	 * Every message, whatever its what or arg values, re-reads the cached goods, redraws the
	 * product list and recomputes totals. It must not arrive before BindList has created adapter
	 * and dingnumDBManager.
	 */
	public Handler Handler2 = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			list_goods = dingnumDBManager.queryGoods();
			adapter.notifyDataSetChanged();
			transfermsg();
		}
	};

}
