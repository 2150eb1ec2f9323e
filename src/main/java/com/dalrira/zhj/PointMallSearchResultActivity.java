/*
 * Shows point-mall search results for a keyword passed in the intent. Results are fetched page by
 * page from the PointsMall endpoint with Volley and parsed with Gson. onCreate calls onRefresh,
 * which resets nowPage and calls BindList. BindList replaces the list, rebuilds the two filter
 * panels in expandTabView and picks a footer. Scrolling to the footer calls ScrollInformation,
 * which appends the next page. Filter choices change type, sort and pointsarea, then run onRefresh
 * again. nowPage, orderlists, adapter and the filter strings are shared between the request
 * builders and their callbacks.
 */
package com.dalrira.zhj;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.volley.Request.Method;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.dalrira.zhj.SwipeBack.SwipeBackSherlockActivity;
import com.dalrira.zhj.adapter.PointMallAdapter;
import com.dalrira.zhj.bean.PointMallPointsBean;
import com.dalrira.zhj.bean.PointMallShopBean;
import com.dalrira.zhj.bean.PointMallShopBeans;
import com.dalrira.zhj.util.PreferencesUtils;
import com.dalrira.zhj.view.ExpandTabView;
import com.dalrira.zhj.view.ViewPointArea;
import com.dalrira.zhj.view.ViewSort;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class PointMallSearchResultActivity extends SwipeBackSherlockActivity
		implements OnRefreshListener, OnClickListener {

	@InjectView(R.id.toolbar)
	Toolbar mToolbar;
	@InjectView(R.id.load_img)
	ImageView load_img;
	@InjectView(R.id.loading_view)
	RelativeLayout loading_view;
	@InjectView(R.id.ptr_layout)
	SwipeRefreshLayout mPullToRefreshLayout;
	
	@InjectView(R.id.point_mall_lay)
	RelativeLayout point_mall_lay;
	
	@InjectView(R.id.no_network)
	RelativeLayout no_network;
	@InjectView(R.id.no_net_img)
	ImageView no_img;
	@InjectView(R.id.refresh_btn)
	Button refresh_btn;
	
	@InjectView(R.id.list)
	ListView list;
	
	@InjectView(R.id.expandtab_view)
	ExpandTabView expandTabView;
	
	@InjectView(R.id.mypoint)
	TextView mypoint;

	private String action;
	/**
	 * Page size sent as the limit parameter; a reply of 9 or fewer items is treated as the last
	 * page.
	 */
	private String limit = "10";
	/**
	 * The user's point balance, read from preferences key "integral" in onCreate and onResume, and
	 * sent with every request.
	 */
	private String points = "";
	private String pointsarea = "";
	private String sort = "";
	private String keyword = "";
	private int sort_position = -1;
	private int pointarea_position = -1;
	/**
	 * Index of the last visible row, footer included, updated by scrollListener.onScroll.
	 */
	private int lastItem = 0;
	private int nowPage = 1;
	/**
	 * True until the first non-empty reply; only that reply supplies list_pointarea and the
	 * default area title.
	 */
	private boolean first = true;
	/**
	 * Chooses act=list (TYPE_NORMAL) or act=afford (TYPE_AFFORD) in the request URL.
	 */
	private int type=TYPE_NORMAL;
	private final static int TYPE_NORMAL=1;
	private final static int TYPE_AFFORD=2;

	private AnimationDrawable _animaition;
	
	private List<PointMallPointsBean> list_pointarea;
	private List<PointMallShopBean> orderlists;
	private List<PointMallShopBean> orderscrolllists;
	
	private ViewSort viewSort;
	private ViewPointArea viewPointArea;
	private ArrayList<View> mViewArray;
	
	private View loadMoreView;
	private View doneView;
	private PointMallAdapter adapter;

	private LayoutInflater mInflater;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.point_mall_search_result_activity);
		// Views must be bound before any injected field below is used.
		ButterKnife.inject(this);
		setSupportActionBar(mToolbar);
		load_img.setBackgroundResource(R.drawable.animation_loading_list);
		_animaition = (AnimationDrawable) load_img.getBackground();
		_animaition.start();

		mInflater = (LayoutInflater) this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Each footer is inflated once and then swapped on the list, so removeFooterView can find
		// it by identity later.
		loadMoreView = mInflater.inflate(R.layout.footer, null);
		doneView = mInflater.inflate(R.layout.done_footer, null);

		list.setOnItemClickListener(new OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						Intent intent = new Intent(
								PointMallSearchResultActivity.this,
								PointMallDetailLongImgActivity.class);
						intent.putExtra("productId",
								orderlists.get(position).getProduct_id());
						intent.putExtra("afford", orderlists.get(position).getAfford());
						startActivity(intent);
					}
				});
		
		// The title shows the raw keyword, while the field keeps the URL-encoded form that every
		// URL appends as-is. UTF-8 is always supported, so the catch only satisfies the checked
		// exception.
		try {
			getSupportActionBar().setTitle(
					this.getIntent().getExtras().getString("keywords", ""));
			keyword = URLEncoder.encode(this.getIntent().getExtras()
					.getString("keywords", ""), "utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		
		refresh_btn.setOnClickListener(this);
		mPullToRefreshLayout.setOnRefreshListener(this);
		mPullToRefreshLayout.setColorSchemeResources(
				R.color.action_bar_bg, R.color.red, R.color.action_bar_bg);
		
		points = PreferencesUtils.getString(this, "integral", "");
		onRefresh();
	}

	@Override
	public void onRefresh() {
		// Pull-to-refresh and every filter change restart from page 1 and replace the list instead
		// of appending. No later page is asked for until page 1 has come.
		nowPage = 1;
		list.setOnScrollListener(null);
		try {
			BindList();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		points = PreferencesUtils.getString(this, "integral", "");
		String ponitstr = "您的当前积分是 " + points;
		// indexOf finds the appended balance, since the prefix holds no digits. For example,
		// points "120" gives a red span over the last three characters; an empty balance gives an
		// empty span at 0.
		int[] location = { ponitstr.indexOf(points) };
		SpannableStringBuilder builder = new SpannableStringBuilder(ponitstr);
		ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.RED);
		builder.setSpan(colorSpan, location[0], location[0] + points.length(),
				Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		mypoint.setText(builder);
	}
	
	/**
	 * Loads page nowPage, which is 1 after onRefresh, and replaces the whole list, the footers and
	 * the filter panels with the reply.
	 */
	private void BindList() throws UnsupportedEncodingException {
		RequestQueue mQueue = MyApplication.getRequestQueue(this);
		if (type==TYPE_NORMAL) {
			action = "list";
		} else if (type==TYPE_AFFORD) {
			action = "afford";
		}
		// sort is encoded on each request because a panel can set it to any text; keyword was
		// encoded in onCreate.
		String url = getString(R.string.api_buy) + "PointsMall"
				+ "?act=" + action + "&pn=" + nowPage + "&points=" + points
				+ "&limit=" + limit + "&pointsarea=" + pointsarea + "&sort="
				+ URLEncoder.encode(sort, "utf-8") + "&keywords=" + keyword;
		System.out.println("response=" + url);
		JsonObjectRequest getRequest = new JsonObjectRequest(Method.POST,
				url, null, new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject response) {
						Type m_type = new TypeToken<PointMallShopBeans>() {
						}.getType();
						Gson gson = new Gson();
						PointMallShopBeans PointMallShopBeans = gson.fromJson(
								response.toString(), m_type);
						orderlists = PointMallShopBeans.getResult();
						// A null or empty result takes the else branch: the empty-results image
						// shows in no_network and refresh_btn is hidden.
						if (orderlists != null && orderlists.size() > 0) {
							// Both footers are removed first, so a repeated refresh never stacks a
							// second footer. addFooterView is called before setAdapter, which
							// older Android releases require.
							list.removeFooterView(loadMoreView);
							list.removeFooterView(doneView);
							adapter = new PointMallAdapter(
									PointMallSearchResultActivity.this,
									orderlists);
							// With limit 10, a reply of 10 items means more may follow, so it gets
							// loadMoreView and a scrollListener. A reply of 9 or fewer ends the
							// list with doneView and no listener.
							if (orderlists.size() <= 9) {
								list.addFooterView(doneView, null, false);
								list.setAdapter(adapter);
								list.setOnScrollListener(null);
							} else {
								list.addFooterView(loadMoreView, null, false);
								list.setAdapter(adapter);
								list.setOnScrollListener(new scrollListener());
							}
							// Area choices come only from the first reply; later replies reuse the
							// stored list.
							if (first) {
								list_pointarea = PointMallShopBeans.getPoints();
							}
							// Both panels are rebuilt on every load from the reply's count info
							// and the saved positions. Their order in mViewArray is the tab index
							// used by setTitle and getPositon.
							mViewArray = new ArrayList<View>();
							viewSort = new ViewSort(
									PointMallSearchResultActivity.this, null,
									PointMallShopBeans.getCountinfo(),
									sort_position);
							viewPointArea = new ViewPointArea(
									PointMallSearchResultActivity.this,
									list_pointarea,
									PointMallShopBeans.getCountinfo(),
									pointarea_position);

							mViewArray.add(viewSort);
							mViewArray.add(viewPointArea);

							ArrayList<String> mTextArray = new ArrayList<String>();
							mTextArray.add("区域");
							mTextArray.add("区域类型");
							expandTabView.removeAllViews();
							expandTabView.setValue(mTextArray, mViewArray);
							// Tab 0 shows the afford label in afford mode, otherwise the chosen
							// sort, otherwise the panel's own default text.
							if(type==TYPE_AFFORD){
								expandTabView.setTitle("我可兑现", 0);
							}else{
								if(!sort.equals("")){
									expandTabView.setTitle(sort, 0);
								}else{
									expandTabView.setTitle(viewSort.getShowText(), 0);
								}
							}
							// Tab 1 shows the chosen area. With none chosen, it shows the panel
							// default on the first load and the 不限 label afterwards.
							if (!pointsarea.equals("")) {
								expandTabView.setTitle(pointsarea, 1);
							} else {
								if (first) {
									expandTabView.setTitle(
											viewPointArea.getShowText(), 1);
								} else {
									expandTabView.setTitle("不限", 1);
								}
							}
							// Listeners are attached to the newly built panels each time, because
							// the previous panels are discarded.
							setListener();
							first = false;
							point_mall_lay
							.setVisibility(View.VISIBLE);

							list.setVisibility(View.VISIBLE);
							no_network.setVisibility(View.GONE);
						} else {
							point_mall_lay
									.setVisibility(View.VISIBLE);
							list.setVisibility(View.GONE);

							refresh_btn
									.setVisibility(View.GONE);
							no_img.setBackgroundResource(R.drawable.ic_jp_img);
							no_network.setVisibility(View.VISIBLE);
						}
						stopRefresh();

						System.out.println("response=" + response);
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError arg0) {
						// A failed load shows the network-error image in no_network and ends the
						// loading indicators.
						list.setVisibility(View.GONE);
						no_img.setBackgroundResource(R.drawable.ic_net_img);
						no_network.setVisibility(View.VISIBLE);
						stopRefresh();
					}
				});
		mQueue.add(getRequest);
	}

	private void ScrollInformation() throws UnsupportedEncodingException {
		RequestQueue mQueue = MyApplication.getRequestQueue(this);
		if (type==TYPE_NORMAL) {
			action = "list";
		} else if (type==TYPE_AFFORD) {
			action = "afford";
		}
		String url = getString(R.string.api_buy) + "PointsMall"
				+ "?act=" + action + "&pn=" + nowPage + "&points=" + points
				+ "&limit=" + limit + "&pointsarea=" + pointsarea + "&sort="
				+ URLEncoder.encode(sort, "utf-8") + "&keywords=" + keyword;
		// A reply is taken for the page it was asked for; one that a refresh has overtaken is
		// dropped.
		final int page = nowPage;
		System.out.println("response=" + url);
		JsonObjectRequest getRequest = new JsonObjectRequest(Method.POST,
				url, null, new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject response) {
						// For example, page 2 is in flight when a pull-to-refresh sets nowPage to
						// 1; this reply carries page 2, so it returns here.
						if (page != nowPage) {
							return;
						}
						Type type = new TypeToken<PointMallShopBeans>() {
						}.getType();
						Gson gson = new Gson();
						PointMallShopBeans PointMallShopBeans = gson.fromJson(
								response.toString(), type);
						orderscrolllists = PointMallShopBeans.getResult();
						if (orderscrolllists != null
								&& orderscrolllists.size() > 0) {
							// Items are appended to orderlists, the list the adapter was built
							// with, and notifyDataSetChanged redraws the list.
							for (int i = 0; i < orderscrolllists.size(); i++) {
								PointMallShopBean myproducts = orderscrolllists
										.get(i);
								orderlists.add(myproducts);
							}
							adapter.notifyDataSetChanged();
							// A short page of 9 or fewer items is the last, so the load-more
							// footer becomes doneView. A full page re-arms scrolling, which was
							// detached when the request went out.
							if (orderscrolllists.size() <= 9) {
								list.removeFooterView(loadMoreView);
								list.addFooterView(doneView, null, false);
								list.setOnScrollListener(null);
							} else {
								list.setOnScrollListener(new scrollListener());
							}

						} else {
							// An empty page also ends the list, for example when the previous page
							// held exactly 10 items.
							list.removeFooterView(loadMoreView);
							list.addFooterView(doneView, null, false);
							list.setOnScrollListener(null);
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
						list.setVisibility(View.GONE);
						no_img.setBackgroundResource(R.drawable.ic_net_img);
						no_network.setVisibility(View.VISIBLE);
						System.out.println("sorry,Error");
					}
				});
		mQueue.add(getRequest);
	}

	private void setListener() {
		viewSort.setOnSelectListener(new ViewSort.OnSelectListener() {

			@Override
			public void getValue(int position, String showText) {
				onRefreshSort(viewSort, position, showText);
			}
		});
		viewPointArea
				.setOnSelectListener(new ViewPointArea.OnSelectListener() {

					@Override
					public void getValue(int position, String showText) {
						onRefreshPointArea(viewPointArea, position, showText);
					}
				});
	}

	/**
	 * Closes the open panel and updates tab 0's title. It then maps the chosen text to type and
	 * sort, and reloads from page 1 with the spinner showing.
	 */
	private void onRefreshSort(View view, int position, String showText) {
		expandTabView.onPressBack();
		int position1 = getPositon(view);
		if (position1 >= 0 && !expandTabView.getTitle(position1).equals(showText)) {
			expandTabView.setTitle(showText, position1);
		}
		sort_position = position;
		// 全部 clears every filter and both positions, and 我可兑现 switches to the afford action but
		// keeps the area filter. Any other text becomes the sort parameter.
		if(showText.equals("全部")){
			type=TYPE_NORMAL;
			sort="";
			pointsarea = "";
			sort_position = 0;
			pointarea_position = 0;
		}
		else if(showText.equals("我可兑现")){
			type=TYPE_AFFORD;
			sort="";
		}
		else{
			type=TYPE_NORMAL;
			sort=showText;
		}
		mPullToRefreshLayout.setRefreshing(true);
		onRefresh();

	}

	/**
	 * Same flow for the area panel: 不限 clears pointsarea, and any other text is sent as the area.
	 */
	private void onRefreshPointArea(View view, int position, String showText) {
		expandTabView.onPressBack();
		int position1 = getPositon(view);
		if (position1 >= 0 && !expandTabView.getTitle(position1).equals(showText)) {
			expandTabView.setTitle(showText, position1);
		}
		pointarea_position = position;
		if(showText.equals("不限")){
			pointsarea = "";
		}
		else{
			pointsarea=showText;
		}
		mPullToRefreshLayout.setRefreshing(true);
		onRefresh();
	}

	/**
	 * Finds a panel's tab index by identity in mViewArray. -1 means the view is not in the current
	 * array, so no title changes.
	 */
	private int getPositon(View tView) {
		for (int i = 0; i < mViewArray.size(); i++) {
			if (mViewArray.get(i) == tView) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Only refresh_btn registers this listener, so any click is a retry from page 1.
	 */
	@Override
	public void onClick(View v) {
		mPullToRefreshLayout.setRefreshing(true);
		onRefresh();
	}

	/**
	 * expandTabView gets the back press first; the activity finishes only when onPressBack returns
	 * false.
	 */
	@Override
	public void onBackPressed() {
		// back键的处理
		if (!expandTabView.onPressBack()) {
			finish();
		}
	}

	/**
	 * Ends the loading indicators: the frame animation, the loading_view overlay and, if the
	 * layout is shown, the swipe spinner.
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
	 * Attached only after a full page; it tracks the last visible row and asks for the next page
	 * once.
	 */
	private class scrollListener implements OnScrollListener {

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
			// An empty adapter cannot page, so the load-more footer is swapped for doneView and
			// the listener detaches.
			if (adapter.getCount() == 0) {
				list.removeFooterView(loadMoreView);
				list.addFooterView(doneView, null, false);
				list.setOnScrollListener(null);
			}
			// The footer's index equals adapter.getCount(). For example, with 10 items, first
			// visible 5 and 6 visible, lastItem is 10, so the footer is on screen.
			lastItem = firstVisibleItem + visibleItemCount - 1;

		}

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			// The next page loads only when the footer is visible and scrolling has stopped.
			// nowPage advances before the request; a failed request shows refresh_btn, which
			// restarts at page 1. No further page is asked for until this one has come.
			if (lastItem == adapter.getCount()
					&& scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
				nowPage++;
				list.setOnScrollListener(null);
				try {
					ScrollInformation();
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}

		}

	}
}
