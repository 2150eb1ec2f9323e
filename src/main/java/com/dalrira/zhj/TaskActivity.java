/*
 * Shows the current user's task list in a pull-to-refresh expandable list and lets the user take a
 * task's reward. onCreate binds the views, starts a loading animation and prepares a footer.
 * onResume and every pull call onRefresh, which fetches the list over Volley, parses it with Gson
 * and rebuilds the adapter; stopRefresh then hides the loading overlay. A message posted to the
 * public Handler carries a task id in msg.what and calls GetReward, which asks the server to take
 * that reward and refreshes the list on success.
 */
package com.dalrira.zhj;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.dalrira.zhj.SwipeBack.SwipeBackSherlockActivity;
import com.dalrira.zhj.adapter.TaskTypeAdapter;
import com.dalrira.zhj.bean.AddOrDelAddressBeans;
import com.dalrira.zhj.bean.TaskBean;
import com.dalrira.zhj.bean.TaskBeans;
import com.dalrira.zhj.util.Constants;
import com.dalrira.zhj.util.PreferencesUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tjerkw.slideexpandable.library.AbstractSlideExpandableListAdapter;
import com.tjerkw.slideexpandable.library.ActionSlideExpandableListView;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONObject;

public class TaskActivity extends SwipeBackSherlockActivity implements SwipeRefreshLayout.OnRefreshListener {
    @InjectView(R.id.toolbar)
    Toolbar mToolbar;
    @InjectView(R.id.load_img)
    ImageView load_img;
    @InjectView(R.id.loading_view)
    RelativeLayout loading_view;
    /**
     * Frame animation taken from load_img's background in onCreate; stopRefresh stops it once the
     * first response or error arrives.
     */
    private AnimationDrawable _animaition;
    @InjectView(R.id.ptr_layout)
    SwipeRefreshLayout mPullToRefreshLayout;
    @InjectView(R.id.list)
    ActionSlideExpandableListView list;
    /**
     * Inflated once and re-added after each successful load; it is added as not selectable, so
     * taps on it do nothing.
     */
    private View footerEmptyView;
    private TaskActivity context;
    private List<TaskBean> taskInfolists;
    private TaskTypeAdapter taskTypeAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list_activity);
        // Must follow setContentView because the views are looked up in the inflated layout; every
        // @InjectView field is null before this call.
        ButterKnife.inject(this);
        setSupportActionBar(mToolbar);
        load_img.setBackgroundResource(R.drawable.animation_loading_list);
        // The cast holds only while animation_loading_list is an animation-list drawable;
        // getBackground returns the drawable that setBackgroundResource just set.
        _animaition = (AnimationDrawable) load_img.getBackground();
        _animaition.start();
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        footerEmptyView = inflater.inflate(R.layout.task_footer, null);
        context = this;
        mPullToRefreshLayout.setOnRefreshListener(this);
        mPullToRefreshLayout.setColorSchemeResources(R.color.action_bar_bg, R.color.red, R.color.action_bar_bg);
    }

    @Override
    public void onRefresh() {
        mPullToRefreshLayout.setRefreshing(true);
        GetTaskInfos();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume covers the first display as well as returning from another
        // screen, which is why onCreate makes no request of its own.
        onRefresh();
    }

    private void GetTaskInfos() {
        RequestQueue requestQueue = MyApplication.getRequestQueue(context);
        // The user number comes from the "result" preference and is appended unencoded after the
        // shared Constants.JP_URL base.
        String JSONDataUrl = Constants.JP_URL + "TaskServlet?act=taskInfo&no=" + PreferencesUtils.getString(context, "result");
        System.out.println("response=" + JSONDataUrl);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, JSONDataUrl, null,
            new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    Type type = new TypeToken<TaskBeans>() {
                    }.getType();
                    Gson gson = new Gson();
                    // Gson maps the whole response into TaskBeans; if the task list is missing,
                    // getTaskInfos can be null, and the check below treats that like an empty
                    // list.
                    TaskBeans taskBeans = gson.fromJson(response.toString(), type);
                    taskInfolists = taskBeans.getTaskInfos();
                    if (taskInfolists != null && taskInfolists.size() > 0) {
                        // Removing before adding keeps a single footer across repeated refreshes;
                        // ListView.removeFooterView simply returns false when the footer is not
                        // attached.
                        list.removeFooterView(footerEmptyView);
                        list.addFooterView(footerEmptyView, null, false);
                        taskTypeAdapter = new TaskTypeAdapter(context,taskInfolists);
                        list.setAdapter(taskTypeAdapter);
                        // An earlier empty list may have hidden the view.
                        list.setVisibility(View.VISIBLE);
                        list.initExpandableCallback(new AbstractSlideExpandableListAdapter.ExpandableCallback() {
                            @Override
                            public void callback(View target, int position) {

                            }
                        });
                    } else {
                        list.setVisibility(View.GONE);
                    }
                    stopRefresh();

                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // A failed request only ends the loading state; whatever list was shown before
                    // stays on screen and no message is given.
                    stopRefresh();
                }
            });
        requestQueue.add(jsonObjectRequest);
    }

    /**
     * Created on the main thread's looper, so handleMessage runs on the UI thread; msg.what must
     * hold the id of the task whose reward is to be taken.
     */
    public Handler Handler = new Handler() {
        public void handleMessage(Message msg) {
            t_id = msg.what;
            GetReward(t_id);
        }
    };

    /**
     * Last task id received by the handler, stored just before GetReward is called with it.
     */
    int t_id;

    private void GetReward(int t_id) {
        RequestQueue requestQueue = MyApplication.getRequestQueue(this);
        String JSONDataUrl = Constants.JP_URL + "SoqzServlet?act=take&no=" + PreferencesUtils.getString(context, "result") + "&t_id=" + t_id;
        System.out.println(JSONDataUrl);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, JSONDataUrl, null,
            new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    Gson gson = new Gson();
                    AddOrDelAddressBeans isokBean = gson.fromJson(response.toString(), AddOrDelAddressBeans.class);
                    // The state is compared as the string "true"; on success the list is reloaded
                    // so the taken task shows its new status, and the server's result text is
                    // toasted in either case.
                    if (isokBean.getState().equals("true")) {
                        onRefresh();
                    }
                    Toast.makeText(TaskActivity.this, isokBean.getResult(), Toast.LENGTH_SHORT).show();
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Toast.makeText(TaskActivity.this.context, "领取失败，请重试", Toast.LENGTH_SHORT).show();
                    System.out.println("sorry,Error");
                }
            });
        requestQueue.add(jsonObjectRequest);
    }

    public void stopRefresh() {
        // Guarded so that repeated calls, one per response, stop the animation only once; the
        // overlay stays hidden after the first call.
        if (_animaition.isRunning()) {
            _animaition.stop();
        }
        loading_view.setVisibility(View.GONE);
        // Clears the spinner only while the refresh layout is on screen.
        if (mPullToRefreshLayout.isShown()) {
            mPullToRefreshLayout.setRefreshing(false);
        }
    }
}
