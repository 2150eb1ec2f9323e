/*
 * Shows a paged list of buying-spree entries fetched from the server, with pull-to-refresh, a
 * load-more or done footer, and a panel for empty or failed loads. onResume, a pull and the
 * refresh button all end in onRefreshStarted, which resets nowPage to 1 and calls BindList.
 * BindList posts a Volley request, and its reply either replaces orderlists and the adapter (page
 * 1) or appends to orderlists (later pages). scrollListener raises nowPage when the footer row is
 * reached and detaches itself until that page's reply reattaches it. Tapping a row opens login or
 * the detail screen, and a 257 result from the detail screen closes this activity too.
 */
package com.dalrira.zhj;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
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
import com.dalrira.zhj.adapter.DiscountFiveAdapter;
import com.dalrira.zhj.bean.DiscountFiveBean;
import com.dalrira.zhj.bean.DiscountFiveBeans;
import com.dalrira.zhj.util.Constants;
import com.dalrira.zhj.util.PreferencesUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONObject;

import uk.co.senab.actionbarpulltorefresh.library.ActionBarPullToRefresh;
import uk.co.senab.actionbarpulltorefresh.library.PullToRefreshLayout;
import uk.co.senab.actionbarpulltorefresh.library.listeners.OnRefreshListener;

public class DiscountFiveActivity extends SwipeBackSherlockActivity
        implements
        OnRefreshListener {
    /**
     * Rows behind the adapter and the item-click lookup; a page-1 reply replaces the list and
     * later pages are appended to it.
     */
    private List<DiscountFiveBean> orderlists;
    /**
     * Rows of the most recent later page, used only to append to orderlists and to decide whether
     * more pages follow.
     */
    private List<DiscountFiveBean> orderscrolllists;
    /**
     * The injected fields are assigned directly by DiscountFiveActivity$$ViewInjector in the same
     * package, so they cannot be private.
     */
    @InjectView(R.id.ptr_layout)
    PullToRefreshLayout mPullToRefreshLayout;
    @InjectView(R.id.point_mall_lay)
    RelativeLayout point_mall_lay;
    @InjectView(R.id.list)
    ListView list;
    @InjectView(R.id.no_network)
    RelativeLayout no_network;
    @InjectView(R.id.no_net_img)
    ImageView no_img;
    @InjectView(R.id.refresh_btn)
    Button refresh_btn;
    private LayoutInflater mInflater;
    /**
     * Two footers inflated once in onCreate and swapped at the list's end: loadMoreView while
     * another page may follow, doneView once none does.
     */
    private View loadMoreView;
    private View doneView;
    /**
     * Last visible list position from the latest onScroll, compared with the adapter's count to
     * detect that the footer row is on screen.
     */
    private int lastItem = 0;
    /**
     * Page to request next, starting at 1; reply handlers also compare against it to drop stale
     * replies.
     */
    private int nowPage = 1;
    private DiscountFiveAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setContentView(R.layout.activity_discount_five);
        // Must follow setContentView, since the views are looked up in the layout just set.
        ButterKnife.inject(this);
        mInflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        loadMoreView = mInflater.inflate(R.layout.footer, null);
        doneView = mInflater.inflate(R.layout.done_footer, null);
        // Any child can start a pull, and a pull calls onRefreshStarted on this activity.
        ActionBarPullToRefresh.from(this)
                .allChildrenArePullable()
                .listener(this)
                .setup(mPullToRefreshLayout);
        // The refresh button on the no-network panel shows the spinner and then takes the same
        // path as a pull.
        refresh_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPullToRefreshLayout.setRefreshing(true);
                onRefreshStarted(mPullToRefreshLayout);
            }
        });
        list.setOnItemClickListener(new AdapterView.OnItemClickListener(){
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Footers are added as non-selectable, so the position is taken to index
                // orderlists directly.
                String state = orderlists.get(position).getState();
                // An empty stored "state" preference sends the user to login, whatever the tapped
                // row's state is.
                if(PreferencesUtils.getString(DiscountFiveActivity.this, "state", "").equals("")){
                    Intent intent = new Intent(DiscountFiveActivity.this, LoginActivity.class);
                    startActivity(intent);
                }else{
                    // Only rows whose state is "n" open the detail screen; taps on other rows do
                    // nothing.
                    if(state.equals("n")){
                        Intent intent = new Intent(DiscountFiveActivity.this, DiscountFiveDetailActivity.class);
                        intent.putExtra("DiscountFiveBean", orderlists.get(position));
                        startActivityForResult(intent , 1);//在启动App组件时要求并得到返回值
                    }
                }
            }
        });
    }

    @Override
    public void onRefreshStarted(View view) {
        // Resetting nowPage to 1 also makes any reply still pending for a later page stale, so its
        // handler returns without touching the list.
        new AsyncTask<Void, Void, Void>() {
            /**
             * Waits briefly, then reloads the first page.
             */
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    Thread.sleep(300L);
                    nowPage = 1;
                    BindList();
                } catch (final Exception e) {
                    e.printStackTrace();
                }
                return null;
            }

            // The spinner is not stopped here, because the request is still in flight; BindList's
            // reply handlers stop it.
            @Override
            protected void onPostExecute(Void result) {
                super.onPostExecute(result);
            }
        }.execute();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The list reloads from page 1 every time the activity resumes, including on return from
        // the detail screen.
        mPullToRefreshLayout.setRefreshing(true);
        onRefreshStarted(mPullToRefreshLayout);
    }

    /**
     * Posts a request for page nowPage with no body, then renders the reply on the main thread
     * through the listeners below.
     */
    private void BindList() throws UnsupportedEncodingException {
        RequestQueue requestQueue = MyApplication.getRequestQueue(this);
        String JSONDataUrl = Constants.JP_URL
                + "/SoqzServlet?act=buyingsprees&page=" + nowPage;
        // A reply is taken for the page it was asked for; one that a refresh or the next page has
        // overtaken is dropped.
        final int page = nowPage;
        System.out.println("response=" + JSONDataUrl);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST,
                JSONDataUrl, null,
                new Response.Listener<JSONObject>() {
                    public void onResponse(JSONObject response) {
                        if (page != nowPage) {
                            return;
                        }
                        // The TypeToken gives Gson the target type for mapping the reply's JSON
                        // onto DiscountFiveBeans.
                        Type m_type = new TypeToken<DiscountFiveBeans>() {
                        }.getType();
                        Gson gson = new Gson();
                        DiscountFiveBeans discountFiveBeans = gson.fromJson(response.toString(), m_type);
                        if (nowPage == 1) {
                            orderlists = discountFiveBeans.getBuyingSprees();
                            if (orderlists != null && orderlists.size() > 0) {
                                // Both footers are removed first, because an earlier load may have
                                // left either of them attached.
                                list.removeFooterView(loadMoreView);
                                list.removeFooterView(doneView);
                                adapter = new DiscountFiveAdapter(DiscountFiveActivity.this, orderlists);
                                // A page of 9 or fewer rows is taken as the last one: 7 rows get
                                // the done footer and no scroll listener, while 10 rows get the
                                // load-more footer and paging. Footers are added before
                                // setAdapter, which older platform ListViews require.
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
                                // An empty first page shows the panel with the empty-result image
                                // and hides the refresh button.
                                point_mall_lay.setVisibility(View.VISIBLE);
                                list.setVisibility(View.GONE);
                                refresh_btn.setVisibility(View.GONE);
                                no_img.setBackgroundResource(R.drawable.ic_jp_img);
                                no_network.setVisibility(View.VISIBLE);
                            }
                        } else {
                            orderscrolllists = discountFiveBeans.getBuyingSprees();
                            if (orderscrolllists != null && orderscrolllists.size() > 0) {
                                // New rows are added to orderlists, and notifyDataSetChanged
                                // redraws the list from the adapter.
                                for (int i = 0; i < orderscrolllists.size(); i++) {
                                    DiscountFiveBean myProduct = orderscrolllists.get(i);
                                    orderlists.add(myProduct);
                                }
                                adapter.notifyDataSetChanged();
                                // The same 9-row rule applies to later pages; a full page
                                // reattaches the scroll listener that onScrollStateChanged
                                // detached.
                                if (orderscrolllists.size() <= 9) {
                                    list.removeFooterView(loadMoreView);
                                    list.addFooterView(doneView, null, false);
                                    list.setOnScrollListener(null);
                                } else {
                                    list.setOnScrollListener(new scrollListener());
                                }
                            } else {
                                // An empty later page ends paging the same way as a short page
                                // does.
                                list.removeFooterView(loadMoreView);
                                list.addFooterView(doneView, null, false);
                                list.setOnScrollListener(null);
                            }
                        }
                        // The spinner may be off when this is a load-more reply, hence the check
                        // before completing it.
                        if (mPullToRefreshLayout.isRefreshing()) {
                            mPullToRefreshLayout.setRefreshComplete();
                        }
                        System.out.println("response=" + response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (page != nowPage) {
                            return;
                        }
                        // A failed current-page request hides the list and shows the no-network
                        // image. The refresh button's visibility is left unchanged.
                        list.setVisibility(View.GONE);
                        no_img.setBackgroundResource(R.drawable.ic_net_img);
                        no_network.setVisibility(View.VISIBLE);
                        if (mPullToRefreshLayout.isRefreshing()) {
                            mPullToRefreshLayout.setRefreshComplete();
                        }
                    }
                });
        requestQueue.add(jsonObjectRequest);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is checked: 257 from the detail screen is passed on to this
        // activity's caller and this screen also closes.
        switch (resultCode) {
            case 257:
                setResult(257);
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Attached only after a page of more than 9 rows, and detached whenever a page is loading or
     * no more pages remain.
     */
    private class scrollListener implements AbsListView.OnScrollListener {
        @Override
        public void onScroll(AbsListView view, int firstVisibleItem,
                             int visibleItemCount, int totalItemCount) {
            // An empty adapter ends paging at once, switching to the done footer.
            if (adapter.getCount() == 0) {
                list.removeFooterView(loadMoreView);
                list.addFooterView(doneView, null, false);
                list.setOnScrollListener(null);
            }
            // For example, rows 5 to 10 on screen give 5 + 6 - 1 = 10; with 10 data rows, position
            // 10 is the footer.
            lastItem = firstVisibleItem + visibleItemCount - 1;
        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // Fires only when scrolling has stopped with the footer row visible, meaning lastItem
            // equals the data row count.
            if (lastItem == adapter.getCount() && scrollState == SCROLL_STATE_IDLE) {
                nowPage++;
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
