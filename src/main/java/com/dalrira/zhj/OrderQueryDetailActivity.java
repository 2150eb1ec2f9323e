/*
 * Shows the details of one order and offers to put the same items back into the local cart.
 * onCreate binds the views, reads order_id from the intent and starts a refresh. The refresh
 * queues a shop-state request and an order request through Volley. The order response fills the
 * rows and hides those for absent optional values, while an error swaps the details for the
 * no-network panel. The "再次下单" action stays inert until both shopStateBean and orderInfo are set.
 * After that, CheckProduceIsHave rewrites buy counts through dingnumDBManager1 and opens
 * OrderActivity with the shared table names. If the local goods table is empty, RefreshBindList
 * first loads the catalog and then calls CheckProduceIsHave again.
 */
package com.dalrira.zhj;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import android.view.Menu;
import android.view.MenuItem;
import com.android.volley.Request.Method;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.dalrira.zhj.SwipeBack.SwipeBackSherlockActivity;
import com.dalrira.zhj.adapter.OrderQueryDetailAdapter;
import com.dalrira.zhj.bean.OrderQueryDetailBean;
import com.dalrira.zhj.bean.OrderQueryDetailBeans;
import com.dalrira.zhj.bean.OrderQueryDetailorderListBean;
import com.dalrira.zhj.bean.SellBean;
import com.dalrira.zhj.bean.SellBeans;
import com.dalrira.zhj.bean.ShopStateBean;
import com.dalrira.zhj.db.dingDBManager;
import com.dalrira.zhj.db.dingnumDBManager;
import com.dalrira.zhj.db.goods;
import com.dalrira.zhj.util.Constants;
import com.dalrira.zhj.util.Tools;
import com.dalrira.zhj.view.ListViewForScrollView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONObject;

import uk.co.senab.actionbarpulltorefresh.library.ActionBarPullToRefresh;
import uk.co.senab.actionbarpulltorefresh.library.PullToRefreshLayout;

public class OrderQueryDetailActivity extends SwipeBackSherlockActivity {

	/**
	 * onRefreshStarted turns the spinner on. Only the two BindList callbacks turn it off; the
	 * shop-state request never does.
	 */
	@InjectView(R.id.ptr_layout)
	PullToRefreshLayout mPullToRefreshLayout;
	
	/**
	 * The order request's error callback makes this visible and hides detail_scroll_view. A later
	 * response carrying a non-null orderInfo reverses that.
	 */
	@InjectView(R.id.no_network)
	RelativeLayout no_network;
	//订单号
	@InjectView(R.id.order_id)
	TextView order_id_text;
	//送餐时间
	@InjectView(R.id.order_time)
	TextView order_time;
	//联系人
	@InjectView(R.id.name)
	TextView name;
	//联系电话
	@InjectView(R.id.phone)
	TextView phone;
	//地址
	@InjectView(R.id.address)
	TextView address;
	//应付金额
	@InjectView(R.id.payables)
	TextView payables;
	//实付金额
	@InjectView(R.id.disbursements)
	TextView disbursements;
	//抵用券
	@InjectView(R.id.coupon)
	TextView coupon;
	//改版加送
	@InjectView(R.id.nine)
	TextView nine;
	//配送费
	@InjectView(R.id.dispatching)
	TextView dispatching;
	//支付方式
	@InjectView(R.id.pay_way)
	TextView pay_way;
	//奖励
	@InjectView(R.id.reward_money)
	TextView reward_money;
	@InjectView(R.id.reward_integral)
	TextView reward_integral;
	@InjectView(R.id.reward_growth)
	TextView reward_growth;
	@InjectView(R.id.menu_list)
	ListViewForScrollView menu_list;
	
	@InjectView(R.id.reward_bar)
	LinearLayout reward_bar;
	//奖励-余额
	@InjectView(R.id.reward_money_bar)
	RelativeLayout reward_money_bar;
	//奖励-积分
	@InjectView(R.id.reward_integral_bar)
	RelativeLayout reward_integral_bar;
	//奖励-成长值
	@InjectView(R.id.reward_growth_bar)
	RelativeLayout reward_growth_bar;
	//抵用券
	@InjectView(R.id.coupon_bar)
	RelativeLayout coupon_bar;
	//改版加送
	@InjectView(R.id.nine_bar)
	RelativeLayout nine_bar;
		//配送费
	@InjectView(R.id.dispatching_bar)
	RelativeLayout dispatching_bar;
	@InjectView(R.id.refresh_btn)
	Button refresh_btn;
	@InjectView(R.id.detail_scroll_view)
	ScrollView detail_scroll_view;
	/**
	 * Taken from the "order_id" intent extra and appended to the order request URL. It is null if
	 * the extra is absent.
	 */
	private String order_id;
	private OrderQueryDetailAdapter adapter;
	/**
	 * Set by every BindList response, and set to null when the response has no order info. The
	 * reorder action and CheckProduceIsHave read it.
	 */
	private OrderQueryDetailBean orderInfo;
	
	/**
	 * Stays null until the first GetShopState response is parsed, and it is not cleared when that
	 * request fails.
	 */
	private ShopStateBean shopStateBean;
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		
		// A custom action view replaces the menu item's own title, so the item shows the button
		// text set below instead of "ok".
		View view = getLayoutInflater().inflate(R.layout.action_bar_ok, null);
		TextView button = (TextView) view.findViewById(R.id.button);
		button.setText("再次下单");
		button.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Until GetShopState's and BindList's responses have arrived, the tap does
				// nothing. State "off" blocks reordering and shows the shop's p_remark instead.
				if (shopStateBean == null || orderInfo == null) {
					return;
				}
				if (!shopStateBean.getState().equals("off")) {
					CheckProduceIsHave();
				}else{
					Toast.makeText(OrderQueryDetailActivity.this, shopStateBean.getP_remark(), Toast.LENGTH_SHORT).show();
				}
			}
		});
		menu.add("ok").setActionView(view)
				.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
		return true;
	}
	
	/**
	 * Created in onCreate over the two tables named below. CheckProduceIsHave reads the stored
	 * goods through it and writes their buy counts.
	 */
	private dingnumDBManager dingnumDBManager1;
	/**
	 * Both table names go to each database manager and to OrderActivity as extras, so every one of
	 * them works on the same tables.
	 */
	private String Tb_foods_name = "dt_goods";
	private String Tb_dingNum_name = "dingnum";
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_detail_activity);
		ButterKnife.inject(this);
		order_id = getIntent().getStringExtra("order_id");
		
		refresh_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onRefreshStarted(mPullToRefreshLayout);
			}
		});
		
		
		dingnumDBManager1 = new dingnumDBManager(this, Tb_foods_name, Tb_dingNum_name);
		// Registers the layout with the pull-to-refresh library so that a pull can start on any of
		// its children.
		ActionBarPullToRefresh.from(this).allChildrenArePullable()
				.setup(mPullToRefreshLayout);
		// The first load runs the same path as the refresh button.
		onRefreshStarted(mPullToRefreshLayout);

	}

	public void onRefreshStarted(View view) {
		mPullToRefreshLayout.setRefreshing(true);
		new AsyncTask<Void, Void, Void>() {
			@Override
			protected Void doInBackground(Void... params) {
				try {
					// After the 300 ms pause, both calls only add requests to Volley's queue, so
					// the background work ends quickly. The replies arrive later through the
					// listeners, in either order.
					Thread.sleep(300);
					GetShopState();
					BindList();
				} catch (Exception e) {
					e.printStackTrace();
				}
				return null;
			}
		}.execute();
	}
	
	/**
	 * The order URL combines Constants.JP_URL, the stored "result" preference passed as "no", and
	 * order_id.
	 */
	private void BindList() {
		RequestQueue requestQueue = MyApplication.getRequestQueue(this);
		String JSONDataUrl = Constants.JP_URL+"OrderServlet?act=order&no="
				+ pre.getString("result", "")+"&orderid="+order_id;
		System.out.println("response=" + JSONDataUrl);
		JsonObjectRequest json = new JsonObjectRequest(Method.POST, JSONDataUrl,
				null, new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject response) {
						Type type = new TypeToken<OrderQueryDetailBeans>() {
						}.getType();
						Gson gson = new Gson();
						OrderQueryDetailBeans orderQueryDetailBeans = gson.fromJson(
								response.toString(), type);

						// If orderInfo is null, no view below is touched and any earlier values
						// stay on screen. The spinner is still stopped further down.
						orderInfo = orderQueryDetailBeans.getOrderInfo();

						if (orderInfo != null) {
							//改版加送
							if (orderInfo.getNine() != null) {
								nine.setText(Tools.clearZeroToNum(orderInfo.getNine()) + "元");
							}else{
								nine_bar.setVisibility(View.GONE);
							}
							if (orderInfo.getCoupon() != null) {
								//抵用券
									if (orderInfo.getCoupon().getType().equals("x")) {
										coupon.setText(Tools.clearZeroToNum("-"+orderInfo.getCoupon().getAmount()) + "元");
									}else
									if (orderInfo.getCoupon().getType().equals("q")) {//单品券
										String product = "( "+orderInfo.getCoupon().getProduct_name()+"x1 )";
										String couponText = product+" 0元";
										// couponText starts with product, so the index is always 0. The
										// span colours only the bracketed part and leaves " 0元" in the
										// default colour.
										int[] index=new int[]{couponText.indexOf(product)};
										SpannableStringBuilder builder = new SpannableStringBuilder(
												couponText);
										builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.text_color)),
												index[0], index[0] + product.length(),
												Spannable.SPAN_EXCLUSIVE_INCLUSIVE); 
										coupon.setText(builder);
									}
							}else{
								coupon_bar.setVisibility(View.GONE);
							}
							//配送费
							if (orderInfo.getDispatching() != null) {
								dispatching.setText(Tools.clearZeroToNum(orderInfo.getDispatching()) + "元");
							}else{
								dispatching_bar.setVisibility(View.GONE);
							}
							order_id_text.setText(orderInfo.getOrder_id());
							order_time.setText(orderInfo.getTime());
							name.setText(orderInfo.getLinkMan());
							phone.setText(orderInfo.getLinkpPhone());
							address.setText(orderInfo.getAddress());
							payables.setText(Tools.clearZeroToNum(orderInfo.getPayables())+"元");
							disbursements.setText(Tools.clearZeroToNum(orderInfo.getDisbursements())+"元");
							// Only payment codes "c" and "s" map to a label, and any other code
							// leaves pay_way unchanged.
							if (orderInfo.getPayment().equals("c")) {
								pay_way.setText("餐到付款");
							}else
							if (orderInfo.getPayment().equals("s")) {
								pay_way.setText("余额支付");
							}
							
							// The adapter receives the order list and the coupon, and a new
							// adapter replaces the old one on each successful refresh.
							adapter = new OrderQueryDetailAdapter(OrderQueryDetailActivity.this
									, orderInfo.getOrderList(),orderInfo.getCoupon());
							menu_list.setAdapter(adapter);
							
							// The whole reward block hides only when all three rewards are null.
							// Otherwise each missing reward hides just its own row.
							if ((orderInfo.getSo_money() == null) &&
									(orderInfo.getIntegral() == null) &&(orderInfo.getGrowth() == null)) {
								reward_bar.setVisibility(View.GONE);
							}else{
								//余额
								if (orderInfo.getSo_money() != null) {
									reward_money.setText("+" + orderInfo.getSo_money()+"元");
								}else{
									reward_money_bar.setVisibility(View.GONE);
								}
								//积分
								if (orderInfo.getIntegral() != null) {
									reward_integral.setText("+" + orderInfo.getIntegral());
								}else{
									reward_integral_bar.setVisibility(View.GONE);
								}
								//成长值
								if (orderInfo.getGrowth() != null) {
									reward_growth.setText("+" + orderInfo.getGrowth());
								}else{
									reward_growth_bar.setVisibility(View.GONE);
								}
							}
							
							detail_scroll_view.setVisibility(View.VISIBLE);
							no_network.setVisibility(View.GONE);
						}
						// Checking isRefreshing first means a response that arrives after the
						// spinner has already stopped makes no further call.
						if (mPullToRefreshLayout.isRefreshing()) {
							mPullToRefreshLayout.setRefreshComplete();
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						// A failed request hides the details even if an earlier refresh had filled
						// them.
						detail_scroll_view.setVisibility(View.GONE);
						no_network.setVisibility(View.VISIBLE);
						if (mPullToRefreshLayout.isRefreshing()) {
							mPullToRefreshLayout.setRefreshComplete();
						}
					}
			
		});
		requestQueue.add(json);
		
	}
	//检查是否有该产品存在
		public void CheckProduceIsHave(){
				List<goods> goods_all = dingnumDBManager1.queryGoods();
				// An empty goods table means the catalog has not been stored locally yet.
				// RefreshBindList then fills it and calls back into this method.
				if (!goods_all.isEmpty()) {
					OrderQueryDetailorderListBean orderListBean = orderInfo.getOrderList();
					// Each order-list field is cut down by dropping its first and last characters
					// and then split on commas. For example, product_id "[12,34]" becomes "12" and
					// "34". Names, ids and amounts are paired by index, so the three lists must
					// have the same length and order.
					String[] names = orderListBean.getProduct_name().substring(1,
							orderListBean.getProduct_name().length()-1).split(",");
					String[] ids = orderListBean.getProduct_id().substring(1,
							orderListBean.getProduct_id().length()-1).split(",");
					String[] nums = orderListBean.getAmount().substring(1,
							orderListBean.getAmount().length()-1).split(",");
					
					// This first pass sets every positive buy count to 0, so afterwards the cart
					// holds only the items this order adds.
					for (int i = 0; i < goods_all.size(); i++) {
						int j = Integer.parseInt(dingnumDBManager1.getbuynumber("postdep", "5588",
								goods_all.get(i).get_id()));
						if (j>0) {
							dingnumDBManager1.addbuynumber(0, "postdep", "5588", goods_all.get(i).get_id());
						}
					}
					for (int i = 0; i < ids.length; i++) {
						// Names containing "单品" map to the combo id plus 1000000000, which is the
						// id RefreshBindList stores for a combo's single item. For example, id 12
						// becomes 1000000012.
						if (names[i].contains("单品")) {
							dingnumDBManager1.addbuynumber( Integer.parseInt(nums[i]) , "postdep", "5588", Integer.parseInt(ids[i])+1000000000);
						}else{
							dingnumDBManager1.addbuynumber( Integer.parseInt(nums[i]) , "postdep", "5588", Integer.parseInt(ids[i]));
						}
					}
					
					Intent intent = new Intent(OrderQueryDetailActivity.this, OrderActivity.class);
					intent.putExtra("Most_num", "");
					intent.putExtra("Tb_foods_name", Tb_foods_name);
					intent.putExtra("Tb_dingNum_name", Tb_dingNum_name);
					startActivity(intent);
				}else{
					RefreshBindList();
				}
		}
		
		/**
		 * Fetches the product list and, only when the local goods table is empty, stores every
		 * product plus the single-item entry derived from each combo. It then calls
		 * CheckProduceIsHave again. A failed request or an empty list leaves the reorder
		 * unfinished.
		 */
		private void RefreshBindList() {
			String JSONDataUrl = Constants.JP_URL + "ProductServlet?act=products";
			RequestQueue requestQueue = MyApplication.getRequestQueue(this);
			System.out.println("response=" + JSONDataUrl);
			JsonObjectRequest json = new JsonObjectRequest(Method.POST, JSONDataUrl,
					null, new Response.Listener<JSONObject>() {

						@Override
						public void onResponse(JSONObject response) {
							Type type = new TypeToken<SellBeans>() {
							}.getType();
							Gson gson = new Gson();

							SellBeans sellbeans = gson.fromJson(response.toString(),
									type);
							List<SellBean> sellists = sellbeans.getProducts();

							if (sellists != null && sellists.size() > 0) {
								dingDBManager dingDBManager = new dingDBManager(
										OrderQueryDetailActivity.this, Tb_foods_name, Tb_dingNum_name);
								// Filling only an empty table stops repeated calls from storing
								// the same products twice.
								if (dingDBManager.getCount() < 1) {
									goods goods = new goods();
									int temp_sort = sellists.get(0).getProduct_id();

									// 存入菜单及其购买的数目
									for (int j = 0; j < sellists.size(); j++) {
										// Entries with single == 2 are skipped. That includes the
										// single items this loop inserts at j + 1, so each one is
										// stored once, when its combo is handled, and not again on
										// the next pass.
										if (sellists.get(j).getSingle() != 2) {
											goods goods1 = new goods();
											// 原始名称索引
											if (sellists.get(j).getSingle() == 1) {
												goods1.set_title(sellists.get(j)
														.getProduct_name() + "(套餐)");
												sellists.get(j).setProduct_name(
														sellists.get(j).getProduct_name()
																+ "(套餐)");
											} else {
												goods1.set_title(sellists.get(j)
														.getProduct_name());
											}
											goods1.set_id(sellists.get(j).getProduct_id());
											goods1.set_amount(sellists.get(j).getAmount());
											goods1.set_sell_price(sellists.get(j).getPrice());
											goods1.set_img_url(sellists.get(j).getImage());
											goods1.set_content(sellists.get(j).getRemark());
											goods1.set_buynumber(0);
											goods1.set_user("postdep");
											// 添加到商品数据库中
											dingDBManager.add(goods1);

											dingDBManager.add(sellists.get(j).getProduct_id(),
													sellists.get(j).getProduct_name(), "5588",
													"postdep", sellists.get(j).getPrice());

											// For a combo, getSingleMoney is parsed as a float and
											// written back as text, so "8" is stored as "8.0".
											if (sellists.get(j).getSingle() == 1) {
												float single_prince = Float
														.parseFloat(sellists.get(j)
																.getSingleMoney());
												SellBean sb = new SellBean();
												// 索引 单品 如果有重复的 再做处理
												sb.setProduct_id(sellists.get(j)
														.getProduct_id() + 1000000000);
												sb.setProduct_name(sellists.get(j)
														.getSingleName());
												sb.setPrice(single_prince + "");
												sb.setType(sellists.get(j).getType());
												sb.setAmount(sellists.get(j).getAmount());
												sb.setSingle(2);
												// Inserting the single item at j + 1 makes the list
												// longer. The loop reads sellists.size() on every
												// pass, so it still reaches the end, and
												// sellists.get(j) below is still the combo.
												sellists.add(j + 1, sb);

												goods1 = new goods();
												// 单品的编号为套餐编号加 1000000000
												goods1.set_id(sellists.get(j)
														.getProduct_id() + 1000000000);
												goods1.set_title(sellists.get(j)
														.getSingleName());
												goods1.set_sell_price(single_prince + "");
												goods1.set_buynumber(0);
												goods1.set_amount(sellists.get(j).getAmount());
												goods1.set_user("postdep");
												// 添加到商品数据库中
												dingDBManager.add(goods1);

												dingDBManager.add(sellists.get(j)
														.getProduct_id() + 1000000000,
														sellists.get(j).getSingleName(),
														"5588", "postdep", single_prince + "");
											}
										}
									}
								}
								// Runs whether or not the table was filled just now, as long as
								// the response listed products.
								CheckProduceIsHave();
							}
						}
					}, new Response.ErrorListener() {

						@Override
						public void onErrorResponse(VolleyError error) {
							// 出错时不做处理
						}
					});
			requestQueue.add(json);
		}
		
		
		/**
		 * Queries the shop state with a fixed city parameter and stores the parsed reply in
		 * shopStateBean. On error only a message is printed, so the reorder action stays inert
		 * while the bean is null.
		 */
		private void GetShopState() {
			RequestQueue requestQueue = MyApplication.getRequestQueue(this);
			String JSONDataUrl = Constants.JP_URL + "SoqzServlet?act=shopstate&city=qz";
			System.out.println("response=" + JSONDataUrl);
			JsonObjectRequest json = new JsonObjectRequest(Method.POST, JSONDataUrl,
					null, new Response.Listener<JSONObject>() {

						@Override
						public void onResponse(JSONObject response) {
							Gson gson = new Gson();
							// Each refresh replaces the bean, so the reorder action always checks
							// the most recently received state.
							shopStateBean = gson.fromJson(response.toString(), ShopStateBean.class);
						}
					}, new Response.ErrorListener() {

						@Override
						public void onErrorResponse(VolleyError error) {
							System.out.println("sorry,Error");
						}
					});
			requestQueue.add(json);
		}

}
