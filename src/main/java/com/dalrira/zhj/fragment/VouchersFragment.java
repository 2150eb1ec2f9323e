/*
 * Loads the user's coupons, filtered by a state argument, and shows them in a list inside a
 * pull-to-refresh layout. onCreateView injects the views, starts the loading animation, reads
 * "state" and triggers the first load. Swipes call onRefresh, which calls GetDiscountInfo. That
 * method issues a Volley GET whose listener parses the response with Gson. It fills the list when
 * results exist, or shows an empty-state image chosen by state, and then calls stopRefresh. The
 * error listener only calls stopRefresh.
 */
package com.dalrira.zhj.fragment;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.dalrira.zhj.MyApplication;
import com.dalrira.zhj.R;
import com.dalrira.zhj.adapter.DiscountsAdapter;
import com.dalrira.zhj.bean.DiscountBean;
import com.dalrira.zhj.bean.DiscountBeans;
import com.dalrira.zhj.util.Constants;
import com.dalrira.zhj.util.PreferencesUtils;
import com.dalrira.zhj.view.ListViewForScrollView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONObject;

/**
 * 我的优惠券页
 */
public class VouchersFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Started in onCreateView from load_img's background; stopRefresh stops it.
     */
    private AnimationDrawable _animaition;
    /**
     * Replaced by each response's result list, which may be null.
     */
    private List<DiscountBean> discountBeanlists;
    private DiscountsAdapter vouchers_adapter;
    /**
     * The hosting activity, used for the request queue, the preferences and the adapter.
     */
    private Activity context;
    private String state;
    @InjectView(R.id.list)
    ListViewForScrollView list;
    @InjectView(R.id.ptr_layout)
    SwipeRefreshLayout mPullToRefreshLayout;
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


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        // Inflates vouchers_activity; injection must follow before any view field is used.
        View view = inflater.inflate(R.layout.vouchers_activity, container, false);
        ButterKnife.inject(this, view);
        // 使用ImageView显示动画
        load_img.setBackgroundResource(R.drawable.animation_loading_list);
        // The cast holds only while animation_loading_list resolves to an animation drawable.
        _animaition = (AnimationDrawable) load_img.getBackground();
        _animaition.start();
        // Requires a non-null "state" argument. It is sent to the server, and in the response
        // handler "nu", "o" and "t" each choose the empty-list image.
        state = getArguments().getString("state");
        // Here refresh_btn gets no click listener, so a swipe is the only way to reload after the
        // first load.
        mPullToRefreshLayout.setOnRefreshListener(this);
        mPullToRefreshLayout.setColorSchemeResources(R.color.action_bar_bg, R.color.red, R.color.action_bar_bg);
        onRefresh();
        return view;
    }

    @Override
    public void onRefresh() {
        GetDiscountInfo();
    }

    private void GetDiscountInfo() {
        RequestQueue requestQueue = MyApplication.getRequestQueue(context);
        // For example, with "result" = A1 and state "o", the query is act=coupons&no=A1&state=o.
        String uri = Constants.JP_URL + "CouponServlet?act=coupons&no=" + PreferencesUtils.getString(context, "result") + "&state=" + state;
        System.out.println("response=" + uri);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, uri, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        //解析后台返回的json数据
                        Type type = new TypeToken<DiscountBeans>() {
                        }.getType();
                        Gson gson = new Gson();
                        DiscountBeans discountBeans = gson.fromJson(response.toString(), type);
                        discountBeanlists = discountBeans.getResult();
                        // A null or empty result takes the empty-state branch, so a missing result
                        // field does not reach the adapter.
                        if (discountBeanlists != null && discountBeanlists.size() > 0) {
                            vouchers_adapter = new DiscountsAdapter(context, discountBeanlists);
                            // A new adapter is built on every refresh rather than updating the old
                            // one.
                            list.setAdapter(vouchers_adapter);
                        } else {
                            Log.i("1122", "无");
                            list.setVisibility(View.GONE);
                            // A state other than "nu", "o" or "t" leaves no_img's current
                            // background unchanged.
                            if (state.equals("nu")) {
                                no_img.setBackgroundResource(R.drawable.ic_dyq_avail_img);
                            } else if (state.equals("o")) {
                                no_img.setBackgroundResource(R.drawable.ic_dyq_used_img);
                            } else if (state.equals("t")) {
                                no_img.setBackgroundResource(R.drawable.ic_dyq_overdue_img);
                            }
                            no_network.setVisibility(View.VISIBLE);
                            // The empty panel offers no retry button for coupons.
                            refresh_btn.setVisibility(View.GONE);
                        }
                        stopRefresh();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError arg0) {
                // On a transport error only the loaders stop; the list and the no_network panel
                // keep whatever visibility they had.
                stopRefresh();
            }
        });
        requestQueue.add(jsonObjectRequest);
    }

    /**
     * Stops the animation if it is running and hides the loading overlay. The swipe spinner is
     * cleared only while the refresh layout is actually shown on screen.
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
}
