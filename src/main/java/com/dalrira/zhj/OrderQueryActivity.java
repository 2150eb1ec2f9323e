/*
 * Shows the user's orders page by page from the server, using Volley requests and Gson parsing.
 * BindList loads page 1 and replaces the list. It is reached from pull-to-refresh, the refresh
 * button, a successful cancel and certain activity results. ScrollInformation appends later pages
 * to the same orderlists when the scroll listener sees the footer row come into view. The shared
 * nowPage sets the page to request and lets stale replies be dropped. The scroll listener is
 * attached only while a full page was last received, so the next page can't be requested twice at
 * once. Messages posted to Handler open a confirmation dialog that cancels an order and then
 * reloads page 1.
 */
package com.dalrira.zhj;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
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
import com.dalrira.zhj.adapter.OrderQueryAdapter;
import com.dalrira.zhj.bean.OrderCancelBean;
import com.dalrira.zhj.bean.OrderQueryBean;
import com.dalrira.zhj.bean.OrderQueryBeans;
import com.dalrira.zhj.util.Constants;
import com.dalrira.zhj.util.Tools;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONObject;

/**
 * 
 * @function 订单查询详细列表
 * 
 */
public class OrderQueryActivity extends SwipeBackSherlockActivity implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {
	/**
	 * These fields are filled by ButterKnife.inject in onCreate and are null before it runs.
	 */
	@InjectView(R.id.toolbar)
	Toolbar mToolbar;
	@InjectView(R.id.ptr_layout)
	SwipeRefreshLayout mPullToRefreshLayout;
	@InjectView(R.id.list)
	ListView list;
	@InjectView(R.id.load_img)
	ImageView load_img;
	@InjectView(R.id.loading_view)
	RelativeLayout loading_view;
	@InjectView(R.id.no_network)
	RelativeLayout no_network;
	@InjectView(R.id.no_net_img)
	ImageView no_img;
	@InjectView(R.id.refresh_btn)
	Button refresh_btn;
	private LayoutInflater inflater;
	/**
	 * Index of the last visible row, written by onScroll and compared in onScrollStateChanged. The
	 * footer sits just past the adapter's rows, so when the footer is the last visible row this
	 * equals adapter.getCount().
	 */
	private int lastItem = 0;
	/**
	 * Footer shown while more pages may follow. doneView is the footer shown once no more will
	 * come. Both are inflated once and reused, and each load removes both before adding one, so
	 * they never stack.
	 */
	private View loadMoreView;
	private View doneView;
	private OrderQueryAdapter adapter;
	/**
	 * The list handed to the adapter for page 1. Later pages are appended to this same list before
	 * notifyDataSetChanged.
	 */
	private List<OrderQueryBean> orderlists;
	private List<OrderQueryBean> orderscrolllists;
	/**
	 * Page number sent with each request. onRefresh resets it to 1, and the scroll listener raises
	 * it by one per load.
	 */
	private int nowPage = 1;
	/**
	 * Frame animation on load_img. stopRefresh stops it after the first reply or failure.
	 */
	private AnimationDrawable _animaition;

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// The toolbar's home (up) button closes this screen.
		case android.R.id.home:
			this.finish();
			break;
		default:
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_query_activity);
		ButterKnife.inject(this);
		setSupportActionBar(mToolbar);

		load_img.setBackgroundResource(R.drawable.animation_loading_list);
		// The cast holds only if the background resource is an animation-list drawable.
		_animaition = (AnimationDrawable) load_img.getBackground();
		_animaition.start();

		/* 创建分页加载页面 */
		inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated with no parent, because ListView.addFooterView attaches them later.
		loadMoreView = inflater.inflate(R.layout.footer, null);
		doneView = inflater.inflate(R.layout.done_footer, null);

		refresh_btn.setOnClickListener(this);
		mPullToRefreshLayout.setOnRefreshListener(this);
		mPullToRefreshLayout.setColorSchemeResources(R.color.action_bar_bg, R.color.red, R.color.action_bar_bg);
		// The first load goes through the same path as pull-to-refresh, so stopRefresh hides
		// loading_view when it ends.
		onRefresh();
	}

	@Override
	public void onRefresh() {
		nowPage = 1;
		// No later page is asked for until page 1 has come.
		list.setOnScrollListener(null);
		// Replaces the whole list with page 1, because nowPage was just reset.
		BindList();
	}

	private void BindList() {
		RequestQueue requestQueue = MyApplication.getRequestQueue(this);
		// The member number comes from the stored "result" value, or an empty string if none is
		// stored. The request is a POST with no body; all parameters travel in the query string.
		String JSONDataUrl = Constants.JP_URL + "OrderServlet?act=orders" + "&no=" + pre.getString("result", "") + "&page=" + nowPage;
		System.out.println("response=" + JSONDataUrl);
		JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, JSONDataUrl, null, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				Type type = new TypeToken<OrderQueryBeans>() {
				}.getType();
				Gson gson = new Gson();
				OrderQueryBeans orderQueryBeans = gson.fromJson(response.toString(), type);
				orderlists = orderQueryBeans.getOrderInfos();
				// A null or empty order list goes to the empty-state branch below.
				if (orderlists != null && orderlists.size() > 0) {
					list.removeFooterView(loadMoreView);
					list.removeFooterView(doneView);
					adapter = new OrderQueryAdapter(OrderQueryActivity.this, orderlists);
					/* 不足一页时显示加载完成，否则启用滚动加载 */
					if (orderlists.size() <= 9) {
						// The footer is added before setAdapter, an order that older Android
						// versions require for footers to appear.
						list.addFooterView(doneView, null, false);
						list.setAdapter(adapter);
						list.setOnScrollListener(null);
					} else {
						// Ten or more orders count as a full page, so more may follow. For
						// example, 7 orders get the done footer and no listener, while 10 get the
						// load-more footer and a listener.
						list.addFooterView(loadMoreView, null, false);
						list.setAdapter(adapter);
						list.setOnScrollListener(new scrollListener());
					}
					list.setVisibility(View.VISIBLE);
					no_network.setVisibility(View.GONE);
				} else {
					// No orders: the order image is shown with the refresh button hidden.
					list.setVisibility(View.GONE);
					refresh_btn.setVisibility(View.GONE);
					no_img.setBackgroundResource(R.drawable.ic_order_img);
					no_network.setVisibility(View.VISIBLE);
				}
				// This runs in both branches so the loading animation and the swipe spinner always
				// end.
				stopRefresh();
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// The refresh button's visibility is left as it is; only the empty-state branch
				// hides it.
				list.setVisibility(View.GONE);
				no_img.setBackgroundResource(R.drawable.ic_net_img);
				no_network.setVisibility(View.VISIBLE);
				stopRefresh();
			}
		});
		requestQueue.add(jsonObjectRequest);
	}

	/**
	 * Attached only after a full page arrives. It is removed when a load starts or the end is
	 * reached.
	 */
	private class scrollListener implements AbsListView.OnScrollListener {
		@Override
		public void onScroll(final AbsListView view, final int firstVisibleItem, final int visibleItemCount, final int totalItemCount) {
			// With no rows there is nothing to page through, so this switches to the done footer
			// and stops listening.
			if (adapter.getCount() == 0) {
				list.removeFooterView(loadMoreView);
				list.addFooterView(doneView, null, false);
				list.setOnScrollListener(null);
			}
			// Example: rows 3 to 10 are visible (8 rows), so lastItem is 3 + 8 - 1 = 10. With 10
			// orders, row 10 is the footer, and this equals the adapter count.
			lastItem = firstVisibleItem + visibleItemCount - 1;
		}

		@Override
		public void onScrollStateChanged(final AbsListView view, final int scrollState) {
			// Checking for SCROLL_STATE_IDLE makes this fire once per scroll gesture, not on every
			// frame.
			if (lastItem == adapter.getCount() && scrollState == SCROLL_STATE_IDLE) {
				nowPage++;
				// No further page is asked for until this one has come.
				list.setOnScrollListener(null);
				ScrollInformation();
			}
		}
	}

	/**
	 * Requests page nowPage and appends its orders to orderlists. Unlike BindList, it never
	 * rebuilds the adapter or calls stopRefresh.
	 */
	private void ScrollInformation() {
		RequestQueue requestQueue = MyApplication.getRequestQueue(this);
		String JSONDataUrl = Constants.JP_URL + "OrderServlet?act=orders" + "&no=" + pre.getString("result", "") + "&page=" + nowPage;
		// A reply is taken for the page it was asked for; one that a refresh has overtaken is
		// dropped.
		final int page = nowPage;
		System.out.println("response=" + JSONDataUrl);
		JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, JSONDataUrl, null, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				// For example, page 2 is requested, then a refresh sets nowPage to 1. The late
				// page-2 reply then matches neither value and is ignored.
				if (page != nowPage) {
					return;
				}
				Type type = new TypeToken<OrderQueryBeans>() {
				}.getType();
				Gson gson = new Gson();
				OrderQueryBeans orderQueryBeans = gson.fromJson(response.toString(), type);
				orderscrolllists = orderQueryBeans.getOrderInfos();
				if (orderscrolllists != null && orderscrolllists.size() > 0) {
					// Appended in server order after the rows already shown.
					for (int i = 0; i < orderscrolllists.size(); i++) {
						OrderQueryBean myProduct = orderscrolllists.get(i);
						orderlists.add(myProduct);
					}
					adapter.notifyDataSetChanged();
					// The same rule as in BindList: fewer than 10 orders means the last page.
					// Otherwise a fresh listener is attached, so the next scroll to the bottom
					// fetches the following page.
					if (orderscrolllists.size() <= 9) {
						list.removeFooterView(loadMoreView);
						list.addFooterView(doneView, null, false);
						list.setOnScrollListener(null);
					} else {
						list.setOnScrollListener(new scrollListener());
					}
				} else {
					// An empty page also ends paging, with the done footer shown.
					list.removeFooterView(loadMoreView);
					list.addFooterView(doneView, null, false);
					list.setOnScrollListener(null);
				}
				System.out.println("response=" + response);
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				if (page != nowPage) {
					return;
				}
				// As in BindList: the network image with refresh_btn, which reloads page 1.
				list.setVisibility(View.GONE);
				no_img.setBackgroundResource(R.drawable.ic_net_img);
				no_network.setVisibility(View.VISIBLE);
				System.out.println("sorry,Error");
			}
		});
		requestQueue.add(jsonObjectRequest);
	}
	
	/**
	 * 取消订单
	 */
	private void CancelOrdrTask(int order_id) {
		RequestQueue requestQueue = MyApplication.getRequestQueue(this);
		String JSONDataUrl = Constants.JP_URL + "OrderServlet?act=cancelOrder" + "&no=" + pre.getString("result", "") + "&order_id="+order_id;
		final Dialog progressDialog = Tools.createLoadingDialog(OrderQueryActivity.this, "订单取消中，请稍候...");
		progressDialog.show();
		System.out.println("response=" + JSONDataUrl);
		JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, JSONDataUrl, null, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				Gson gson = new Gson();
				OrderCancelBean cancelBean = gson.fromJson(response.toString(), OrderCancelBean.class);
				if(cancelBean.getState() == 1){
					nowPage = 1;
					// setRefreshing shows the swipe spinner, which stopRefresh clears when the
					// reload ends.
					mPullToRefreshLayout.setRefreshing(true);
					onRefresh();
				}
				Toast.makeText(OrderQueryActivity.this, cancelBean.getMsg(), Toast.LENGTH_SHORT).show();
				System.out.println("response=" + response);
				// The dialog is dismissed on both the reply and the error path.
				if (progressDialog.isShowing() && progressDialog != null) {
					progressDialog.dismiss();
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				System.out.println("sorry,Error");
				if (progressDialog.isShowing() && progressDialog != null) {
					progressDialog.dismiss();
				}
			}
		});
		requestQueue.add(jsonObjectRequest);
	}

	/**
	 * Builds a confirmation dialog from a custom layout. The view with id positiveButton is
	 * labelled cancel and only closes the dialog. The view with id negativeButton is labelled
	 * confirm, closes the dialog and runs CancelOrdrTask with order_id.
	 */
	private void CancelOrderDialog(final int order_id){
		final AlertDialog dlg = new AlertDialog.Builder(OrderQueryActivity.this, R.style.loading_dialog).create();
		// The layout is set after show so that it replaces the content the dialog installs when
		// shown.
		dlg.show();
		Window window = dlg.getWindow();
		window.setContentView(R.layout.two_alertdialog);
		TextView message = (TextView) window.findViewById(R.id.message);
		message.setText("确定取消该订单?");
		TextView cancel = (TextView) window.findViewById(R.id.positiveButton);
		cancel.setText("取消");
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dlg.dismiss();
			}
		});
		TextView ok = (TextView) window.findViewById(R.id.negativeButton);
		ok.setText("确定");
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dlg.dismiss();
				CancelOrdrTask(order_id);
			}
		});
	}

	/**
	 * Expects msg.obj to be a String, since the cast and the string switch need one, and msg.what
	 * to carry the order id. Only the cancel text opens a dialog; "微信支付" and any other text take
	 * no action here.
	 */
	public Handler Handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch ((String)msg.obj) {
				case "取消订单":
					CancelOrderDialog(msg.what);
					break;
				case "微信支付":

					break;
				default:
					break;
			}
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Either of the two result codes reloads page 1 with the spinner shown. Any other code
		// leaves the list as it is.
		if (resultCode == 0x0101) {
			nowPage = 1;
			mPullToRefreshLayout.setRefreshing(true);
			onRefresh();
		}else if(resultCode == 0x0102){
			nowPage = 1;
			mPullToRefreshLayout.setRefreshing(true);
			onRefresh();
		}
	}

	@Override
	public void onClick(View v) {
		mPullToRefreshLayout.setRefreshing(true);
		onRefresh();
	}

	public void stopRefresh() {
		// The animation is stopped only if it runs. Because loading_view is hidden here for good,
		// later loads show only the swipe spinner.
		if (_animaition.isRunning()) {
			_animaition.stop();
		}
		loading_view.setVisibility(View.GONE);
		// The spinner is cleared only while the refresh layout is on screen.
		if (mPullToRefreshLayout.isShown()) {
			mPullToRefreshLayout.setRefreshing(false);
		}
	}
}
