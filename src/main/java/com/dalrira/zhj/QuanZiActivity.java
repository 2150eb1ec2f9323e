/*
 * Shows the user's friends fetched from the server and lets the user open one friend's details,
 * pull or tap to reload, or go on to sharing. onCreate binds the views, starts the loading
 * animation and calls onRefresh. onRefresh calls BindList, which sends a Volley POST. Its success
 * or error callback switches between the list and the no_network panel, then calls stopRefresh.
 * friendList is assigned only in the success callback and is read by the item click listener.
 */
package com.dalrira.zhj;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.volley.Request.Method;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.dalrira.zhj.SwipeBack.SwipeBackSherlockActivity;
import com.dalrira.zhj.adapter.QuanZiAdapter;
import com.dalrira.zhj.bean.FriendBean;
import com.dalrira.zhj.bean.FriendBeans;
import com.dalrira.zhj.util.Constants;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONObject;

public class QuanZiActivity extends SwipeBackSherlockActivity implements View.OnClickListener,SwipeRefreshLayout.OnRefreshListener{
	@InjectView(R.id.toolbar)
	Toolbar mToolbar;	
	@InjectView(R.id.load_img)
	ImageView load_img;
	@InjectView(R.id.loading_view)
	RelativeLayout loading_view;

	//加载时图片动画
	private AnimationDrawable _animaition;
	
	@InjectView(R.id.ptr_layout)
	SwipeRefreshLayout mPullToRefreshLayout;

	@InjectView(R.id.friend_list)
	ListView friend_list;
	
	@InjectView(R.id.go_btn)
	RelativeLayout go_btn;
	
	@InjectView(R.id.no_network)
	RelativeLayout no_network;	
		
	@InjectView(R.id.no_net_img)
	ImageView no_img;
		
	@InjectView(R.id.refresh_btn)
	Button refresh_btn;	
	
	private List<FriendBean> friendList;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.m_quanzi_activity);
		// Must follow setContentView, because the views are looked up in that layout; every
		// injected field is null until this runs.
		ButterKnife.inject(this);
	
		setSupportActionBar(mToolbar);
		// 动画
		load_img.setBackgroundResource(R.drawable.animation_loading_list);
		// Reads back the background set just above; the cast requires that resource to be a frame
		// animation.
		_animaition = (AnimationDrawable) load_img.getBackground();
		_animaition.start();

		friend_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Only a friend whose state is "n" is blocked, with a toast saying the friend is
				// not activated; any other state opens the detail screen.
				if (friendList.get(position).state.equals("n")) {
					Toast.makeText(QuanZiActivity.this, "当前好友未激活", Toast.LENGTH_SHORT)
							.show();
				} else {
					Intent intent = new Intent(QuanZiActivity.this,QuanZiDetailActivity.class);					
					// QuanZiDetailActivity reads this extra under the same "friend_id" key, so
					// both names must change together.
					intent.putExtra("friend_id",friendList.get(position).getFriend_id());	
					startActivity(intent);
				}		
			}
		});	
		go_btn.setOnClickListener(this);
		refresh_btn.setOnClickListener(this);
		mPullToRefreshLayout.setOnRefreshListener(this);
		mPullToRefreshLayout.setColorSchemeResources(R.color.action_bar_bg, R.color.red, R.color.action_bar_bg);
		// First load on start; the loading overlay is already showing, so the swipe spinner is not
		// switched on here.
		onRefresh();
	}		
	@Override
	public void onRefresh() {
		BindList();		
	}
	private void BindList(){
		RequestQueue requestQueue = MyApplication.getRequestQueue(this);
		// Requests the friends of the id stored under "result" in pre; the id goes in the query
		// string and the POST body is null.
		final String JSONDataUrl = Constants.JP_URL + "UFServlet?act=friends&no="+pre.getString("result", "");
		System.out.println("response=" + JSONDataUrl);
		JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Method.POST,JSONDataUrl, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {                    	
                        Type type = new TypeToken<FriendBeans>(){}.getType();
                        Gson gson = new Gson();
                        FriendBeans friendBeans = gson.fromJson(response.toString(), type);   
                        friendList=friendBeans.getFriendInfos();
                        if(friendList!=null&&friendList.size()>0){
                        	 QuanZiAdapter adapter = new QuanZiAdapter(QuanZiActivity.this, friendList);    			
     	        			friend_list.setAdapter(adapter);
     	        			// the list may have been hidden by an earlier failed load
     	        			mPullToRefreshLayout.setVisibility(View.VISIBLE);
     	        			no_network.setVisibility(View.GONE);
                        }else{
                        	// An empty or missing list shows the no_network panel with the friend
                        	// image and hides refresh_btn, so this state offers no retry button.
                        	mPullToRefreshLayout.setVisibility(View.GONE);   
                        	no_network.setVisibility(View.GONE);
                    		refresh_btn.setVisibility(View.GONE);
                    		no_img.setBackgroundResource(R.drawable.ic_friend_img);
                    		no_network.setVisibility(View.VISIBLE);              
                        }
                       stopRefresh();
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    	// Any Volley failure hides the list and shows no_network with the network
                    	// image; refresh_btn keeps its current visibility.
                    	mPullToRefreshLayout.setVisibility(View.GONE);				
						no_img.setBackgroundResource(R.drawable.ic_net_img);
						no_network.setVisibility(View.VISIBLE);					
                    	stopRefresh();                    	
                    }
                });
		requestQueue.add(jsonObjectRequest);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.go_btn:
			Intent intent = new Intent(this, ShareActivity.class);			
			startActivity(intent);
			break;	
		case R.id.refresh_btn:
			// A button press does not start the swipe spinner by itself, so it is turned on here
			// before reloading.
			mPullToRefreshLayout.setRefreshing(true);
			onRefresh();
			break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {	
		super.onPause();
	}
	/**
	 * Ends every request. Once the loading overlay is hidden, later reloads show only the spinner.
	 * isShown is true only when the layout and its ancestors are visible, so the spinner is
	 * cleared only while the list layout is visible.
	 */
	public void stopRefresh(){
		if (_animaition.isRunning()) {
			_animaition.stop();
		}
		loading_view.setVisibility(View.GONE);
		if (mPullToRefreshLayout.isShown()) {
			mPullToRefreshLayout.setRefreshing(false);
        }
	}
}
