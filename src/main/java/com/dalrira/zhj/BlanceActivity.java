/*
 * Shows a paged history list of one of three kinds, chosen by the int "type" extra (1, 2 or 3),
 * fetched with Volley POST requests and parsed with Gson. onRefresh starts at page 1 and calls
 * BindList, which replaces soMoneyList, the adapter and the footer. When scrolling stops with the
 * footer in view, scrollListener advances nowPage and calls ScrollInformation, which appends the
 * next page to soMoneyList. The scroll listener is removed before each page request and is put
 * back only when a page of more than 9 rows arrives, so scrolling asks for one page at a time. For
 * type 1 only, GetReturn_So_money also fills the two-amount bar.
 */
package com.dalrira.zhj;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.dalrira.zhj.SwipeBack.SwipeBackSherlockActivity;
import com.dalrira.zhj.adapter.StatusExpandAdapter;
import com.dalrira.zhj.bean.BlanceBean;
import com.dalrira.zhj.bean.BlanceBeans;
import com.dalrira.zhj.bean.NewAvailableBean;
import com.dalrira.zhj.util.Constants;
import com.dalrira.zhj.util.PreferencesUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONObject;

public class BlanceActivity extends SwipeBackSherlockActivity implements
		SwipeRefreshLayout.OnRefreshListener {
	/**
	 * Filled by ButterKnife.inject in onCreate through the generated ViewInjector, which assigns
	 * these package-visible fields directly.
	 */
	@InjectView(R.id.toolbar)
	Toolbar mToolbar;
	@InjectView(R.id.ptr_layout)
	SwipeRefreshLayout mPullToRefreshLayout;
	@InjectView(R.id.expandlist)
	ListView mlistView;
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
	@InjectView(R.id.blance_bar)
	LinearLayout blance_bar;
	@InjectView(R.id.money_one)
	TextView money_one;
	@InjectView(R.id.money_two)
	TextView money_two;
	/**
	 * The action view's label, set in onCreateOptionsMenu.
	 */
	private TextView button;
	private Context context;
	private LayoutInflater inflater;
	/**
	 * 1, 2 or 3 from the "type" extra, default 1; it selects m_state, the titles, the empty-list
	 * image and the menu button.
	 */
	private int m_type;
	private AnimationDrawable _animaition;
	/**
	 * Rows the adapter shows: BindList replaces it, ScrollInformation appends to it, and item
	 * clicks index into it by position.
	 */
	private List<BlanceBean> soMoneyList;
	private View loadMoreView;
	private View doneView;
	private StatusExpandAdapter adapter;
	/**
	 * The last page fetched by scrolling, kept only until its rows are copied into soMoneyList.
	 */
	private List<BlanceBean> soMoneyscrollList;
	/**
	 * Index of the last visible list position, set in onScroll and compared with the adapter's row
	 * count.
	 */
	private int lastItem = 0;
	/**
	 * Page number sent in the request URL, counting from 1.
	 */
	private int nowPage = 1;
	/**
	 * Sent as the state parameter: "so_money", "integral" or "growth".
	 */
	private String m_state;

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The extra is read with the same default as in onCreate, so both agree on the type.
		m_type = getIntent().getIntExtra("type", 1);
		View view = null;
		// Types 2 and 3 share the action_bar_btn layout and the same label; type 1 uses
		// action_bar_ok.
		if (m_type == 2) {
			view = getLayoutInflater().inflate(R.layout.action_bar_btn, null);
			button = (TextView) view.findViewById(R.id.button);
			button.setText("说明");
		} else if (m_type == 1) {
			view = getLayoutInflater().inflate(R.layout.action_bar_ok, null);
			button = (TextView) view.findViewById(R.id.button);
			button.setText("我要充值");
		} else if (m_type == 3) {
			view = getLayoutInflater().inflate(R.layout.action_bar_btn, null);
			button = (TextView) view.findViewById(R.id.button);
			button.setText("说明");
		}
		// Type 2 opens HelpDetailActivity with type_id 5, type 1 starts QuickCZActivity for a
		// result with request code 1, and type 3 opens HelpGrownActivity.
		button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (m_type == 2) {
					Intent intent = new Intent(BlanceActivity.this,
							HelpDetailActivity.class);
					intent.putExtra("type_id", 5);
					intent.putExtra("title", "说明");
					startActivity(intent);
				} else if (m_type == 1) {
					Intent intent = new Intent(BlanceActivity.this,
							QuickCZActivity.class);
					startActivityForResult(intent, 1);
				} else if (m_type == 3) {
					Intent intent = new Intent(BlanceActivity.this,
							HelpGrownActivity.class);
					startActivity(intent);
				}
			}
		});
		// The inflated view becomes the action view of a single item titled "ok", placed in the
		// bar when there is room.
		menu.add("ok").setActionView(view).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM |
		        MenuItem.SHOW_AS_ACTION_WITH_TEXT);
	    
		return true;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.point_activity);
		// Injection must come after setContentView, because it looks the views up in the layout
		// that call inflates.
		ButterKnife.inject(this);
		this.setSupportActionBar(mToolbar);
		// The loading animation runs until the first list reply, when stopRefresh stops it and
		// hides loading_view.
		load_img.setBackgroundResource(R.drawable.animation_loading_list);
		_animaition = (AnimationDrawable) load_img.getBackground();
		_animaition.start();
		context = this;
		inflater = (LayoutInflater) this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// 上拉加载更多
		loadMoreView = inflater.inflate(R.layout.footer, null);
		// The two footers are inflated once and swapped: loadMoreView while more pages may follow,
		// doneView once the list has ended.
		doneView = inflater.inflate(R.layout.done_footer, null);
		// refresh_btn sits on the empty/error panel; it shows the spinner and reloads from page 1.
		refresh_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mPullToRefreshLayout.setRefreshing(true);
				onRefresh();
			}
		});
		m_type = getIntent().getIntExtra("type", 1);
		if (m_type == 1) {
			m_state = "so_money";
			getSupportActionBar().setTitle("余额明细");
		} else if (m_type == 2) {
			m_state = "integral";
			getSupportActionBar().setTitle("积分明细");
		} else if (m_type == 3) {
			m_state = "growth";
			getSupportActionBar().setTitle("成长值明细");
		}
		// The row's fields go to BlanceDetailActivity as extras; type_name picks the detail
		// screen's title there.
		mlistView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(BlanceActivity.this,
						BlanceDetailActivity.class);
				intent.putExtra("pay_type", soMoneyList.get(position).getType());
				intent.putExtra("type", soMoneyList.get(position).getType());
				intent.putExtra("pay_num", soMoneyList.get(position).getChangeNum());
				intent.putExtra("pay_time", soMoneyList.get(position)
						.getDatetime());
				intent.putExtra("all_num", soMoneyList.get(position)
						.getBalance());
				intent.putExtra("pay_remark", soMoneyList.get(position).getRemark());
				if (m_type == 1) {
					intent.putExtra("type_name", "余额");
				} else if (m_type == 2) {
					intent.putExtra("type_name", "余积分");
				} else if (m_type == 3) {
					intent.putExtra("type_name", "余成长值");
				}
				startActivity(intent);
			}
		});

		// Pulling the list down calls onRefresh on this activity.
		mPullToRefreshLayout.setOnRefreshListener(this);
		mPullToRefreshLayout.setColorSchemeResources(R.color.action_bar_bg,
				R.color.red, R.color.action_bar_bg);
		// First load, with the loading animation already running.
		onRefresh();
	}

	@Override
	public void onRefresh() {
		// A refresh always restarts at page 1. Only type 1 also fetches the balance summary bar.
		// No later page is asked for until page 1 has come.
		nowPage = 1;
		mlistView.setOnScrollListener(null);
		if (m_type == 1) {
			GetReturn_So_money();
		}
		BindList();
	}

	/**
	 * POSTs userNewInfo for the stored "result" value. On success money_one takes the saved
	 * "so_money" preference (default "0") and money_two takes the reply's return money, and then
	 * the bar is shown. The error listener does nothing, so the bar keeps its visibility.
	 */
	private void GetReturn_So_money() {
		RequestQueue requestQueue = MyApplication.getRequestQueue(this);
		String JSONDataUrl = Constants.JP_URL
				+ "UserServlet?act=userNewInfo&no=" + pre.getString("result", "");
		System.out.println("response=" + JSONDataUrl);
		JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
				Request.Method.POST, JSONDataUrl, null,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						Gson gson = new Gson();
						NewAvailableBean resultBean = gson.fromJson(
								response.toString(), NewAvailableBean.class);
						money_one.setText(PreferencesUtils.getString(context,
								"so_money", "0"));
						money_two.setText(resultBean.getReturn_money());
						blance_bar.setVisibility(View.VISIBLE);
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError arg0) {
					}
				});
		requestQueue.add(jsonObjectRequest);
	}

	/**
	 * Loads page nowPage, which onRefresh has just set to 1, and rebuilds the list from that page
	 * alone.
	 */
	private void BindList() {

		RequestQueue requestQueue = MyApplication.getRequestQueue(this);
		String JSONDataUrl = Constants.JP_URL
				+ "SoqzServlet?act=detail&no=" + pre.getString("result", "")
				+ "&page=" + nowPage+"&state="+m_state;
		System.out.println("response=" + JSONDataUrl);
		JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
				Request.Method.POST, JSONDataUrl, null,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						Type type = new TypeToken<BlanceBeans>() {
						}.getType();
						Gson gson = new Gson();
						BlanceBeans soMoneyBeans = gson.fromJson(response.toString(),
								type);
						soMoneyList = soMoneyBeans.getDetailsInfos();
						// Both footers are taken off before one is added, so repeated refreshes do
						// not stack footers.
						mlistView.removeFooterView(loadMoreView);
						mlistView.removeFooterView(doneView);
						if (soMoneyList != null && soMoneyList.size() > 0) {
							adapter = new StatusExpandAdapter(
									context, soMoneyList, m_type);
							// Up to 9 rows are taken as the last page. For example, 9 rows get
							// doneView and no scroll listener, while 10 rows get loadMoreView and
							// scrollListener.
							if (soMoneyList.size() <= 9) {
								// The footer is added before setAdapter, which older ListView
								// versions require.
								mlistView.addFooterView(doneView, null, false);
								mlistView.setAdapter(adapter);
								mlistView.setOnScrollListener(null);
							} else {
								mlistView.addFooterView(loadMoreView, null,
										false);
								mlistView.setAdapter(adapter);
								mlistView.setOnScrollListener(new scrollListener());
							}
							mPullToRefreshLayout.setVisibility(View.VISIBLE);
							no_network.setVisibility(View.GONE);
						} else {
							// On a null or empty page the list is hidden, and the panel shows a
							// per-type image without the refresh button.
							mPullToRefreshLayout.setVisibility(View.GONE);
							refresh_btn.setVisibility(View.GONE);
							if (m_type == 1) {
								no_img.setBackgroundResource(R.drawable.ic_yue_img);
							} else if (m_type == 2) {
								no_img.setBackgroundResource(R.drawable.ic_jf_img);
							} else if (m_type == 3) {
								no_img.setBackgroundResource(R.drawable.ic_grown_img);
							}
							no_network.setVisibility(View.VISIBLE);
						}
						// Runs after both the filled and the empty outcome, ending the first-load
						// animation and the pull spinner.
						stopRefresh();
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError arg0) {
						// A failed load shows the panel with the network image and leaves
						// refresh_btn's visibility as it was.
						mPullToRefreshLayout.setVisibility(View.GONE);
						no_img.setBackgroundResource(R.drawable.ic_net_img);
						no_network.setVisibility(View.VISIBLE);
						stopRefresh();
					}
				});
		requestQueue.add(jsonObjectRequest);
	}


	// 滚动刷新信息
	private void ScrollInformation() {
		RequestQueue requestQueue = MyApplication.getRequestQueue(this);
		String JSONDataUrl = Constants.JP_URL
				+ "SoqzServlet?act=detail&no=" + pre.getString("result", "")
				+ "&page=" + nowPage+"&state="+m_state;
		// A reply is taken for the page it was asked for; one that a refresh has overtaken is
		// dropped.
		final int page = nowPage;
		System.out.println("response=" + JSONDataUrl);
		JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
				Request.Method.POST, JSONDataUrl, null,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						// For example, page 2 is requested and the user then refreshes, setting
						// nowPage to 1. The reply for page 2 fails 2 != 1 and is ignored.
						if (page != nowPage) {
							return;
						}
						Type type = new TypeToken<BlanceBeans>() {
						}.getType();
						Gson gson = new Gson();
						BlanceBeans soMoneyBeans = gson.fromJson(response.toString(),
								type);
						soMoneyscrollList = soMoneyBeans.getDetailsInfos();
						if (soMoneyscrollList != null
								&& soMoneyscrollList.size() > 0) {
							// Rows are appended to soMoneyList, and notifyDataSetChanged makes the
							// adapter redraw.
							for (int i = 0; i < soMoneyscrollList.size(); i++) {
								BlanceBean myProduct = soMoneyscrollList
										.get(i);
								soMoneyList.add(myProduct);
							}
							adapter.notifyDataSetChanged();
							// A short page ends the list. For example, 4 rows swap loadMoreView
							// for doneView and leave no scroll listener.
							if (soMoneyscrollList.size() <= 9) {
								mlistView.removeFooterView(loadMoreView);
								mlistView.addFooterView(doneView, null, false);
								mlistView.setOnScrollListener(null);
							} else {
								// A full page lets the next one load, as in BindList.
								mlistView.setOnScrollListener(new scrollListener());
							}
						} else {
							// An empty or null page ends the list in the same way as a short one.
							mlistView.removeFooterView(loadMoreView);
							mlistView.addFooterView(doneView, null, false);
							mlistView.setOnScrollListener(null);
						}
						System.out.println("response=" + response);
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError arg0) {
						if (page != nowPage) {
							return;
						}
						// As in BindList: the network image with refresh_btn, which reloads page 1.
						mPullToRefreshLayout.setVisibility(View.GONE);
						no_img.setBackgroundResource(R.drawable.ic_net_img);
						no_network.setVisibility(View.VISIBLE);
						System.out.println("sorry,Error");
					}
				});
		requestQueue.add(jsonObjectRequest);
	}

	/**
	 * Hides the first-load overlay. It ends the pull spinner only while the list layout is on
	 * screen; after a failure or an empty page that layout is GONE.
	 */
	public void stopRefresh() {
		if (_animaition.isRunning()) {
			_animaition.stop();
		}
		loading_view.setVisibility(View.GONE);
		if (mPullToRefreshLayout.isShown()) {
			mPullToRefreshLayout.setRefreshing(false);
		}
	}

	/**
	 * Installed only after a page of more than 9 rows. It triggers the next page when the footer
	 * becomes the last visible item and scrolling stops.
	 */
	private class scrollListener implements AbsListView.OnScrollListener {
		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
			// With no rows there is nothing to page, so the list is marked done and this listener
			// detaches.
			if (adapter.getCount() == 0) {
				mlistView.removeFooterView(loadMoreView);
				mlistView.addFooterView(doneView, null, false);
				mlistView.setOnScrollListener(null);
			}
			// No header is added, so the footer sits at index adapter.getCount(). For example,
			// with 10 rows, firstVisibleItem 5 and visibleItemCount 6 give lastItem 10, which is
			// the footer.
			lastItem = firstVisibleItem + visibleItemCount - 1;
		}

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			// Both checks must hold: the footer is the last visible item and the list has come to
			// rest.
			if (lastItem == adapter.getCount()) {
				if (scrollState == SCROLL_STATE_IDLE) {
					// The page is advanced before the request, because ScrollInformation reads
					// nowPage when it builds the URL. No further page is asked for until it comes.
					nowPage += 1;
					mlistView.setOnScrollListener(null);
					ScrollInformation();
				}
			}
		}
	}
}
