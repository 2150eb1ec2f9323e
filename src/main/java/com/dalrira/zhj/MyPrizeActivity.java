/*
 * Shows the user's prize exchange records as a paged list and opens a detail screen for a tapped
 * row. onCreate binds the views, starts a loading animation and calls onRefreshStarted, which sets
 * page 1 and makes BindList request it; that response replaces the rows, builds a new adapter and
 * picks a footer. While more rows may follow, scrollListener waits for the list to stop at its
 * footer, advances nowPage and calls ScrollInformation, which appends the next page to the same
 * rows. orderlists, adapter, nowPage and the two footer views are shared by these steps, and only
 * one footer is attached at a time.
 */
package com.dalrira.zhj;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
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
import com.dalrira.zhj.adapter.MyPrizeAdapter;
import com.dalrira.zhj.bean.MyPrizeBean;
import com.dalrira.zhj.bean.MyPrizeBeans;
import com.dalrira.zhj.util.Constants;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONObject;

public class MyPrizeActivity extends SwipeBackSherlockActivity {

    /**
     * Rows behind the list: replaced by each page-1 response in BindList and grown by
     * ScrollInformation; item clicks index into it.
     */
    private List<MyPrizeBean> orderlists;
    /**
     * The latest extra page fetched by ScrollInformation, used only to copy its rows into
     * orderlists.
     */
    private List<MyPrizeBean> orderscrolllists;
    /**
     * Built anew on every page-1 response and kept while later pages are appended.
     */
    private MyPrizeAdapter adapter;

    /**
     * Set on every onScroll and compared in onScrollStateChanged; positions include the footer, so
     * it equals adapter.getCount() exactly when the footer is the last visible row.
     */
    private int lastItem = 0; // 當前一屏中最末一項的索引值

    @InjectView(R.id.toolbar)
    Toolbar mToolbar;

    @InjectView(R.id.load_img)
    ImageView load_img;
    /**
     * Frame animation read back from load_img's background in onCreate; stopRefresh stops it once
     * a BindList request succeeds or fails.
     */
    private AnimationDrawable _animaition;
    @InjectView(R.id.loading_view)
    RelativeLayout loading_view;

    /**
     * Panel shared by the empty and failure states; no_img switches between ic_lw_img when no
     * records come back and ic_net_img when a request fails.
     */
    @InjectView(R.id.no_network)
    RelativeLayout no_network;
    @InjectView(R.id.no_net_img)
    ImageView no_img;
    @InjectView(R.id.refresh_btn)
    Button refresh_btn;

    @InjectView(R.id.list)
    ListView list;

    /**
     * Both footers are inflated once in onCreate and swapped in and out; loadMoreView marks that
     * more pages may follow, doneView that the list is complete.
     */
    private View loadMoreView;
    private View doneView;

    private LayoutInflater mInflater;

    /**
     * One-based page number sent in every request; onRefreshStarted resets it and the scroll
     * listener increments it before each next-page request.
     */
    private int nowPage = 1;

    /**
     * Puts a custom text view in the action bar as the action view of an item titled "ok"; tapping
     * the text opens MyPrizeHelpActivity. The item shows in the bar when there is room, and
     * returning true makes the menu appear.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        LayoutInflater inflater = getLayoutInflater();
        View newView = inflater.inflate(R.layout.action_bar_btn, null);
        TextView button = (TextView) newView.findViewById(R.id.button);
        button.setText("帮 助");
        button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MyPrizeActivity.this, MyPrizeHelpActivity.class);
                startActivity(intent);
            }
        });

        menu.add("ok").setActionView(newView)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.inject looks up views in it, and mToolbar is
        // only non-null after injection, so these three calls keep this order.
        setContentView(R.layout.my_prize_activity);
        ButterKnife.inject(this);
        setSupportActionBar(mToolbar);
        //拿到界面动画资源
        load_img.setBackgroundResource(R.drawable.animation_loading_list);
        // Reading the background back gives the AnimationDrawable built from the resource; it
        // keeps running until stopRefresh.
        _animaition = (AnimationDrawable) load_img.getBackground();
        _animaition.start();

        mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        loadMoreView = mInflater.inflate(R.layout.footer, null); // 初始化加载到
        // footer
        doneView = mInflater.inflate(R.layout.done_footer, null); // 初始化加载到 footer

        // The clicked position indexes orderlists directly, which holds because no header view is
        // added and the footers are added with isSelectable false; the chosen row's contact,
        // address and courier fields go to MyPrizeDetailActivity as string extras.
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View view, int position, long arg3) {
                Intent intent = new Intent(MyPrizeActivity.this, MyPrizeDetailActivity.class);
                intent.putExtra("name", orderlists.get(position).getLinkname());
                intent.putExtra("phone", orderlists.get(position).getLinkphone());
                intent.putExtra("address", orderlists.get(position).getAddress());
                intent.putExtra("wuliu_company", orderlists.get(position).getCourier());
                // wuliu_company_en and wuliu_num are the two values the detail screen puts into
                // its tracking query.
                intent.putExtra("wuliu_company_en", orderlists.get(position).getCourier_key());
                intent.putExtra("wuliu_num", orderlists.get(position).getCourier_num());
                startActivity(intent);
            }
        });
        // Retrying reloads from page 1, not from the page that failed.
        refresh_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onRefreshStarted();
            }
        });
        // First load happens here, so the views, animation and footers above must be ready before
        // it.
        onRefreshStarted();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        Rect frame = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
    }

    /**
     * Starts over from the first page; BindList then replaces all rows and the adapter.
     */
    public void onRefreshStarted() {
        nowPage = 1;
        BindList();
    }

    private void BindList() {
        RequestQueue requestQueue = MyApplication.getRequestQueue(this);
        // The query carries the stored "result" value, or an empty string when absent, and the
        // page number; the POST has no body, so everything travels in the URL.
        String JSONDataUrl = Constants.JP_URL + "MallServlet?act=history&no=" + getSp().getString("result", "") + "&page=" + nowPage;
        System.out.println("response=" + JSONDataUrl);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, JSONDataUrl, null,
                                                                    new Response.Listener<JSONObject>() {

                                                                        @Override
                                                                        public void onResponse(JSONObject response) {
                                                                            // Gson parses the response text into MyPrizeBeans; a
                                                                            // null or empty exchange list takes the empty branch
                                                                            // below.
                                                                            Type type = new TypeToken<MyPrizeBeans>() {
                                                                            }.getType();
                                                                            Gson gson = new Gson();
                                                                            MyPrizeBeans myPrizeBeans = gson.fromJson(response.toString(), type);
                                                                            orderlists = myPrizeBeans.getExchangeInfos();
                                                                            if ((orderlists != null) && (orderlists.size() > 0)) {
                                                                                // Both footers are removed first so a repeated
                                                                                // refresh never leaves two attached; removing one
                                                                                // that is not attached does nothing.
                                                                                list.removeFooterView(loadMoreView);
                                                                                list.removeFooterView(doneView);

                                                                                adapter = new MyPrizeAdapter(MyPrizeActivity.this, orderlists);

                                                                                // A first page of five or fewer rows is taken as the
                                                                                // whole history: 3 rows get doneView and no scroll
                                                                                // listener, while 8 rows get loadMoreView and a
                                                                                // scrollListener that later fetches page 2. Each
                                                                                // footer is added before setAdapter so the list
                                                                                // wraps the adapter with it.
                                                                                if ((orderlists.size() <= 5)) {
                                                                                    list.addFooterView(doneView, null, false);
                                                                                    list.setAdapter(adapter);
                                                                                    list.setOnScrollListener(null);
                                                                                } else {
                                                                                    list.addFooterView(loadMoreView, null, false);
                                                                                    list.setAdapter(adapter);
                                                                                    list.setOnScrollListener(new scrollListener());
                                                                                }
                                                                                list.setVisibility(View.VISIBLE);
                                                                                no_network.setVisibility(View.GONE);
                                                                            } else {
                                                                                // No records: the list is hidden and the panel shows
                                                                                // ic_lw_img with the retry button hidden.
                                                                                list.setVisibility(View.GONE);
                                                                                refresh_btn.setVisibility(View.GONE);
                                                                                no_img.setBackgroundResource(R.drawable.ic_lw_img);
                                                                                no_network.setVisibility(View.VISIBLE);
                                                                            }
                                                                            // Runs for both branches of a page-1 response, and
                                                                            // the error listener calls it too, so the loading
                                                                            // overlay is hidden whatever the outcome.
                                                                            stopRefresh();
                                                                        }
                                                                    }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                list.setVisibility(View.GONE);
                no_img.setBackgroundResource(R.drawable.ic_net_img);
                no_network.setVisibility(View.VISIBLE);
                stopRefresh();
            }
        }
        );
        requestQueue.add(jsonObjectRequest);
    }

    /**
     * Fetches page nowPage for endless scrolling. It runs only after the scroll listener has been
     * detached, and every success path below either reattaches the listener or ends paging with
     * doneView.
     */
    private void ScrollInformation() {
        RequestQueue requestQueue = MyApplication.getRequestQueue(this);
        String JSONDataUrl = Constants.JP_URL + "MallServlet?act=history&no=" + getSp().getString("result", "") + "&page=" + nowPage;
        System.out.println("response=" + JSONDataUrl);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, JSONDataUrl, null,
                                                                    new Response.Listener<JSONObject>() {

                                                                        @Override
                                                                        public void onResponse(JSONObject response) {
                                                                            Type type = new TypeToken<MyPrizeBeans>() {
                                                                            }.getType();
                                                                            Gson gson = new Gson();
                                                                            MyPrizeBeans myPrizeBeans = gson.fromJson(response.toString(), type);
                                                                            // Rows are appended to orderlists, the list given to
                                                                            // the adapter in BindList, and the adapter is then
                                                                            // notified.
                                                                            orderscrolllists = myPrizeBeans.getExchangeInfos();
                                                                            if ((orderscrolllists != null) && (orderscrolllists.size() > 0)) {
                                                                                for (int i = 0; i < orderscrolllists.size(); i++) {
                                                                                    MyPrizeBean myProduct = orderscrolllists
                                                                                            .get(i);
                                                                                    orderlists.add(myProduct);
                                                                                }
                                                                                adapter.notifyDataSetChanged();
                                                                                // The same five-row rule ends paging: a page of 4
                                                                                // rows swaps loadMoreView for doneView and leaves no
                                                                                // listener, while a page of 6 reattaches
                                                                                // scrollListener for the next page.
                                                                                if ((orderscrolllists.size() <= 5)) {
                                                                                    list.removeFooterView(loadMoreView);
                                                                                    list.addFooterView(doneView, null, false);
                                                                                    list.setOnScrollListener(null);
                                                                                } else {
                                                                                    list.setOnScrollListener(new scrollListener());
                                                                                }
                                                                            } else {
                                                                                // An empty or missing page also ends paging.
                                                                                list.removeFooterView(loadMoreView);
                                                                                list.addFooterView(doneView, null, false);
                                                                                list.setOnScrollListener(null);
                                                                            }
                                                                            System.out.println("response=" + response);
                                                                        }
                                                                    }, new Response.ErrorListener() {

                                                                        @Override
                                                                        public void onErrorResponse(VolleyError arg0) {
                                                                            // As in BindList: the network image with
                                                                            // refresh_btn, which reloads page 1.
                                                                            list.setVisibility(View.GONE);
                                                                            no_img.setBackgroundResource(R.drawable.ic_net_img);
                                                                            no_network.setVisibility(View.VISIBLE);
                                                                            System.out.println("sorry,Error");
                                                                        }
                                                                    }
        );
        requestQueue.add(jsonObjectRequest);
    }

    /**
     * Stops the loading animation if it is still running and hides the loading overlay.
     */
    public void stopRefresh() {
        if (_animaition.isRunning()) {
            _animaition.stop();
        }
        loading_view.setVisibility(View.GONE);
    }

    /**
     * Drives loading of further pages. It is attached only while loadMoreView is the footer, and
     * detaches itself when it starts a request or finds the adapter empty.
     */
    private class scrollListener implements AbsListView.OnScrollListener {
        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // An empty adapter leaves nothing to page through, so the done footer replaces the
            // loading one and scrolling no longer triggers loads.
            if (adapter.getCount() == 0) {
                list.removeFooterView(loadMoreView);
                list.addFooterView(doneView, null, false);
                list.setOnScrollListener(null);
            }
            // With firstVisibleItem 4 and 7 visible rows, lastItem is 10, which with 10 records is
            // the footer's position.
            lastItem = firstVisibleItem + visibleItemCount - 1;
        }

        @Override
        public void onScrollStateChanged(AbsListView arg0, int arg1) {
            // Fires when scrolling stops with the footer as the last visible position, for example
            // 10 rows and lastItem 10. nowPage is advanced first so the request asks for the next
            // page. No further page is asked for until this one has come.
            if ((lastItem == adapter.getCount()) && (arg1 == SCROLL_STATE_IDLE)) {
                nowPage++;
                // ScrollInformation's success handler reattaches a listener only when the page
                // holds more than five rows.
                list.setOnScrollListener(null);
                ScrollInformation();
            }
        }
    }
}
