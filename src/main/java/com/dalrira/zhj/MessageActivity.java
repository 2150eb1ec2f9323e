/*
 * Shows a paged list of reply messages, fetched from the server with Volley and parsed with Gson
 * into ReplyBean rows. onResume, the pull gesture and the retry button all go through onRefresh,
 * which resets to page 1 and calls BindList. Scrolling to the footer raises nowPage and calls
 * BindList again. The reply handler uses nowPage to decide whether to rebuild the list and adapter
 * or to append rows, and it swaps between a load-more footer and a done footer. stopRefresh ends
 * the loading animation and the spinner after each reply or error, and tapping a row opens the
 * screen its jump code names.
 */
package com.dalrira.zhj;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.dalrira.zhj.SwipeBack.SwipeBackSherlockActivity;
import com.dalrira.zhj.adapter.MessageAdapter;
import com.dalrira.zhj.bean.ReplyBean;
import com.dalrira.zhj.bean.ReplyBeans;
import com.dalrira.zhj.util.Constants;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageActivity extends SwipeBackSherlockActivity implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Same object as this activity, set in onCreate; the row click listener uses it to start
     * screens and to finish.
     */
    private Activity mContext;
    /**
     * Page asked for last, starting at 1. onRefresh sets it back to 1 and the scroll listener
     * raises it by one; the reply handler reads it to choose between replacing and appending rows.
     */
    private int nowPage = 1;

    /**
     * Rows of the latest page after the first, which are added one by one to orderlists.
     */
    private List<ReplyBean> orderscrolllists;
    /**
     * Position of the last visible list row, footer included, as set in onScroll.
     */
    private int lastItem = 0;
    /**
     * Footer shown while more pages may follow; doneView takes its place once a reply shows there
     * are no more.
     */
    private View loadMoreView;
    private View doneView;

    private LayoutInflater mInflater;
    /**
     * Rows shown in the list. They come from the first page's reply and later pages append to them
     * in place. The adapter is built over this same list, so adding to it and calling
     * notifyDataSetChanged shows the new rows.
     */
    private List<ReplyBean> orderlists;
    private MessageAdapter adapter;

    @InjectView(R.id.toolbar)
    Toolbar mToolbar;
    @InjectView(R.id.load_img)
    ImageView load_img;
    /**
     * Frame animation of the loading image, started in onCreate and stopped by stopRefresh.
     */
    private AnimationDrawable _animaition;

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

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.message_activity);
        // Must come after setContentView so the injected ids are found in this layout; every later
        // use of the injected fields relies on it.
        ButterKnife.inject(this);

        setSupportActionBar(mToolbar);

        load_img.setBackgroundResource(R.drawable.animation_loading_list);
        // The animation is read back from the background just set, so the cast holds only while
        // animation_loading_list is an animation drawable.
        _animaition = (AnimationDrawable) load_img.getBackground();
        _animaition.start();

        mContext = this;
        mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent; the reply handler adds them to the list and removes them again
        // as footers.
        loadMoreView = mInflater.inflate(R.layout.footer, null);
        doneView = mInflater.inflate(R.layout.done_footer, null);

        refresh_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows the spinner itself, since calling onRefresh directly does not go through
                // the pull gesture.
                mPullToRefreshLayout.setRefreshing(true);
                onRefresh();
            }
        });
        mPullToRefreshLayout.setOnRefreshListener(this);
        mPullToRefreshLayout.setColorSchemeResources(R.color.action_bar_bg, R.color.red, R.color.action_bar_bg);

        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                // arg2 is the clicked position. No header is added to this list, so it indexes
                // orderlists directly, and footers are added as not selectable.
                String jump = orderlists.get(arg2).getJump();
                int order_id = orderlists.get(arg2).getOrder_id();
                Intent intent = null;
                // The row's jump code picks the screen. "zym" closes this screen, and the two
                // order codes pass the row's order id as a string extra. A code that sets no
                // intent leaves the user here.
                switch (jump) {
                    case "zym":
                        mContext.finish();
                        break;
                    case "qrcp":

                        break;
                    case "qrxd":

                        break;
                    case "spxq":

                        break;
                    case "jfsc":
                        intent = new Intent(mContext, PointMallActivity.class);
                        break;
                    case "ttwz":

                        break;
                    case "rwjl":

                        break;
                    case "grxx":
                        intent = new Intent(mContext, AccountActivity.class);
                        break;
                    case "dzgl":
                        intent = new Intent(mContext, AddressManageActivity.class);
                        intent.putExtra("NewAddressUrl", "");
                        break;
                    case "yhj":
                        intent = new Intent(mContext, VouchersActivity.class);
                        break;
                    case "wdhy":
                        intent = new Intent(mContext, QuanZiActivity.class);
                        break;
                    case "wdjp":
                        intent = new Intent(mContext, MyPrizeActivity.class);
                        break;
                    case "ddcx":
                        intent = new Intent(mContext, OrderQueryActivity.class);
                        intent.putExtra("order_id", order_id + "");
                        break;
                    case "ddxq":
                        intent = new Intent(mContext, OrderQueryDetailPageViewActivity.class);
                        intent.putExtra("order_id", order_id + "");
                        break;
                    case "yjfk":
                        intent = new Intent(mContext, SuggestActivity.class);
                        break;
                    case "fxhy":
                        intent = new Intent(mContext, ShareActivity.class);
                        break;
                    case "bz":
                        intent = new Intent(mContext, HelpActivity.class);
                        break;
                    case "kscz":
                        intent = new Intent(mContext, QuickCZActivity.class);
                        break;
                    case "wydh":
                        intent = new Intent(mContext, PointMallActivity.class);
                        break;
                }
                if (intent != null) {
                    mContext.startActivity(intent);
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        // Going back to page 1 makes the reply handler rebuild the list and adapter instead of
        // appending.
        nowPage = 1;
        try {
            BindList();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each return to this screen reloads from page 1 with the spinner showing.
        mPullToRefreshLayout.setRefreshing(true);
        onRefresh();
    }

    //加载消息列表
    private void BindList() throws UnsupportedEncodingException {
        RequestQueue requestQueue = MyApplication.getRequestQueue(this);

        // The request sends the value stored under "result" as no and the current page as page,
        // with no body, and reads the reply as a JSON object.
        String JSONDataUrl = Constants.JP_URL + "/UserServlet?act=reply&no=" + pre.getString("result", "") + "&page=" + nowPage;
        // A reply is taken for the page it was asked for; one that a refresh or the next page has
        // overtaken is dropped.
        final int page = nowPage;
        System.out.println("response=" + JSONDataUrl);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
                Request.Method.POST, JSONDataUrl, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        if (page != nowPage) {
                            return;
                        }
                        try {
                            //无数据
                            if (response.getString("state").equals("false")) {
                                // A state of "false" on page 1 shows the empty picture without the
                                // retry button. On a later page it only means there are no more
                                // rows, so the done footer replaces the load-more footer and
                                // scrolling stops asking for pages.
                                if (nowPage == 1) {
                                    point_mall_lay.setVisibility(View.VISIBLE);
                                    list.setVisibility(View.GONE);
                                    refresh_btn.setVisibility(View.GONE);
                                    no_img.setBackgroundResource(R.drawable.empty_three);
                                    no_network.setVisibility(View.VISIBLE);
                                } else {
                                    list.removeFooterView(loadMoreView);
                                    list.addFooterView(doneView, null, false);
                                    list.setOnScrollListener(null);
                                }
                            } else {
                                //构建json解析对象
                                Type m_type = new TypeToken<ReplyBeans>() {
                                }.getType();
                                Gson gson = new Gson();
                                // Gson parses the whole reply into ReplyBeans, whose getResultMsg
                                // gives the page's rows and may be null.
                                ReplyBeans replyBeans = gson.fromJson(response.toString(), m_type);
                                //第一页数据时初始化
                                if (nowPage == 1) {
                                    orderlists = replyBeans.getResultMsg();

                                    if (orderlists != null && orderlists.size() > 0) {
                                        // Both footers are taken off first, so a refresh never
                                        // leaves two footers stacked.
                                        list.removeFooterView(loadMoreView);
                                        list.removeFooterView(doneView);
                                        adapter = new MessageAdapter(MessageActivity.this, orderlists);
                                        // A page of 9 rows or fewer is taken as the last one. For
                                        // example, 7 rows get the done footer and no scroll
                                        // listener, while 12 rows get the load-more footer and a
                                        // listener that will ask for page 2. The footer is added
                                        // before setAdapter, as older Android versions require.
                                        if (orderlists.size() <= 9) {
                                            list.addFooterView(doneView, null, false);
                                            list.setAdapter(adapter);
                                            list.setOnScrollListener(null);
                                        } else {
                                            list.addFooterView(loadMoreView, null, false);
                                            list.setAdapter(adapter);
                                            list.setOnScrollListener(new scrollListener());
                                        }
                                        point_mall_lay.setVisibility(View.VISIBLE);
                                        list.setVisibility(View.VISIBLE);
                                        no_network.setVisibility(View.GONE);
                                    } else {
                                        // An empty or missing row list on page 1 shows the same
                                        // empty state as a "false" state.
                                        point_mall_lay.setVisibility(View.VISIBLE);
                                        list.setVisibility(View.GONE);
                                        refresh_btn.setVisibility(View.GONE);
                                        no_img.setBackgroundResource(R.drawable.empty_three);
                                        no_network.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    orderscrolllists = replyBeans.getResultMsg();
                                    if (orderscrolllists != null && orderscrolllists.size() > 0) {
                                        for (int i = 0; i < orderscrolllists.size(); i++) {
                                            ReplyBean myProduct = orderscrolllists.get(i);
                                            orderlists.add(myProduct);
                                        }
                                        // orderlists is the list the adapter holds, so notifying
                                        // the adapter is enough to show the appended rows.
                                        adapter.notifyDataSetChanged();
                                        if (orderscrolllists.size() <= 9) {
                                            list.removeFooterView(loadMoreView);
                                            list.addFooterView(doneView, null, false);
                                            list.setOnScrollListener(null);
                                        } else {
                                            // A fresh listener is set because the scroll listener
                                            // removed itself before asking for this page.
                                            list.setOnScrollListener(new scrollListener());
                                        }
                                    } else {
                                        list.removeFooterView(loadMoreView);
                                        list.addFooterView(doneView, null, false);
                                        list.setOnScrollListener(null);
                                    }
                                }
                            }
                        } catch (JSONException e) {
                            // A reply without a state field lands here; the spinner is still
                            // stopped below.
                            e.printStackTrace();
                        }
                        stopRefresh();
                        System.out.println("response=" + response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError arg0) {
                        if (page != nowPage) {
                            return;
                        }
                        // A failed request for any current page hides the whole list and shows the
                        // network picture.
                        list.setVisibility(View.GONE);
                        no_img.setBackgroundResource(R.drawable.ic_net_img);
                        no_network.setVisibility(View.VISIBLE);
                        stopRefresh();
                    }
                }
        );
        //添加到队列
        requestQueue.add(jsonObjectRequest);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A child screen that returns 0x101 makes this screen pass the same code to its caller and
        // close.
        if (resultCode == 0x101){
            setResult(0x101);
            finish();
        }
    }

    public void stopRefresh() {
        // Because the animation is stopped only while it runs, this can be called after every
        // reply, including repeated ones.
        if (_animaition.isRunning()) {
            _animaition.stop();
        }
        loading_view.setVisibility(View.GONE);
        // Only a layout that is shown has its spinner turned off.
        if (mPullToRefreshLayout.isShown()) {
            mPullToRefreshLayout.setRefreshing(false);
        }
    }

    // 滚动监听器
    private class scrollListener implements AbsListView.OnScrollListener {
        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // An adapter with no rows ends paging at once: the done footer replaces the load-more
            // one and this listener removes itself.
            if (adapter.getCount() == 0) {
                list.removeFooterView(loadMoreView);
                list.addFooterView(doneView, null, false);
                list.setOnScrollListener(null);
            }
            // 计算最后可见条目的索引
            lastItem = firstVisibleItem + visibleItemCount - 1;
        }
        // 最后条目展示完毕，需要加载下一页
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // lastItem counts the footer, so it equals the row count only when the footer is in
            // view. With 10 rows the footer sits at position 10, so a scroll that stops with
            // positions 3 to 10 visible gives lastItem 10 and loads the next page.
            if (lastItem == adapter.getCount() && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                nowPage = nowPage + 1;
                // No further page is asked for until this one has come.
                list.setOnScrollListener(null);
                try {
                    BindList();
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
