/*
 * Shows one order's state history in a pull-to-refresh list loaded from the server. onCreateView
 * inflates the layout, injects the views, starts the loading animation, reads the order id
 * argument and starts the first load. Both the refresh button and the swipe gesture go through
 * onRefresh to BindList. BindList queues a Volley request whose listeners run later: they parse
 * the JSON with Gson, either fill the list or show the no-network panel, and finally call
 * stopRefresh to hide the loader.
 */
package com.dalrira.zhj.fragment;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.dalrira.zhj.MyApplication;
import com.dalrira.zhj.R;
import com.dalrira.zhj.adapter.OrderStateAdapter;
import com.dalrira.zhj.bean.OrderStateBean;
import com.dalrira.zhj.bean.OrderStateBeans;
import com.dalrira.zhj.util.Constants;
import com.dalrira.zhj.util.PreferencesUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONObject;

public class OrderStateFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Taken from load_img's background in onCreateView; stopRefresh stops it.
     */
    private AnimationDrawable _animaition;
    /**
     * Replaced on each successful response, along with a new adapter.
     */
    private List<OrderStateBean> orderStateList;
    private Context context;
    private OrderStateAdapter adapter;
    /**
     * Read from the fragment arguments once and appended to every request URL.
     */
    private String order_id;
    @InjectView(R.id.expandlist)
    ListView mlistView;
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
        // Kept for the request queue, the preferences lookup and the adapter built in the response
        // listener.
        context = getActivity();
        View view = inflater.inflate(R.layout.order_state_fragment, container, false);
        // Must come before any use of the injected fields below, which are null until then.
        ButterKnife.inject(this, view);
        // 使用ImageView显示动画
        load_img.setBackgroundResource(R.drawable.animation_loading_list);
        // The cast holds only while animation_loading_list resolves to an animation drawable;
        // otherwise it throws ClassCastException.
        _animaition = (AnimationDrawable) load_img.getBackground();
        _animaition.start();
        // Requires arguments to be set; a missing "order_id" leaves the field null, and the URL
        // then ends in "order_id=null".
        order_id = getArguments().getString("order_id");
        refresh_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes through the same path as a swipe, so a button tap and a pull run identical
                // code.
                onRefresh();
            }
        });
        mPullToRefreshLayout.setOnRefreshListener(this);
        mPullToRefreshLayout.setColorSchemeResources(R.color.action_bar_bg, R.color.red, R.color.action_bar_bg);
        // First load; loading_view stays visible until a response or error reaches stopRefresh.
        onRefresh();
        return view;
    }


    @Override
    public void onRefresh() {
        BindList();
    }


    /**
     * Builds the URL from Constants.JP_URL, the stored "result" preference and order_id. For
     * example, with "result" = A1 and order_id = 7, the query is
     * act=orderStateInfo&no=A1&order_id=7. The request is sent as POST with a null body, so all
     * parameters travel in the query string.
     */
    private void BindList() {
        // The app's one request queue serves every refresh.
        RequestQueue requestQueue = MyApplication.getRequestQueue(this.context);
        String JSONDataUrl = Constants.JP_URL + "OrderServlet?act=orderStateInfo&no=" + PreferencesUtils.getString(
                this.context, "result", "") + "&order_id=" + order_id;
        System.out.println("response=" + JSONDataUrl);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, JSONDataUrl, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        //解析后台返回的json数据
                        Type type = new TypeToken<OrderStateBeans>() {
                        }.getType();
                        Gson gson = new Gson();
                        OrderStateBeans orderStateBeans = gson.fromJson(response.toString(), type);
                        // A state of 1 means the result holds a list; any other value switches to
                        // the no-network panel.
                        if (orderStateBeans.getState() == 1) {
                            orderStateList = orderStateBeans.getResult().getOrderState();
                            adapter = new OrderStateAdapter(context, orderStateList);
                            mlistView.setAdapter(adapter);
                            // Shows the list again in case an earlier failure hid it.
                            mPullToRefreshLayout.setVisibility(View.VISIBLE);
                            no_network.setVisibility(View.GONE);
                        } else {
                            mPullToRefreshLayout.setVisibility(View.GONE);
                            // The refresh button is hidden only on this path; the error path
                            // leaves it as it is.
                            refresh_btn.setVisibility(View.GONE);
                            no_network.setVisibility(View.VISIBLE);
                        }
                        // Runs on both branches, so the loader ends whatever state the server
                        // returns.
                        stopRefresh();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError arg0) {
                mPullToRefreshLayout.setVisibility(View.GONE);
                // On a transport error the panel shows the network image, and refresh_btn keeps
                // its current visibility.
                no_img.setBackgroundResource(R.drawable.ic_net_img);
                no_network.setVisibility(View.VISIBLE);
                stopRefresh();
            }
        });

        requestQueue.add(jsonObjectRequest);
    }

    /**
     * Stops the animation only if it is still running, then hides the loading overlay. The swipe
     * spinner is cleared only while the layout is shown, so on paths that first set it to GONE,
     * setRefreshing(false) is skipped.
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
