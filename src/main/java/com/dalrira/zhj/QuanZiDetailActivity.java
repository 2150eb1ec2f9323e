/*
 * Shows one friend's profile and points history, found by the friend_id extra that QuanZiActivity
 * passes in. onCreate binds the views, starts the loading animation, creates the FinalBitmap
 * loader and calls BindList once; this screen has no pull to refresh. The success callback fills
 * the header and picture, and sets the list adapter only when there are rows. Both callbacks end
 * in stopRefresh, which stops the animation and hides the overlay.
 */
package com.dalrira.zhj;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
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
import com.dalrira.zhj.adapter.FriendIntegralAdapter;
import com.dalrira.zhj.bean.FriendDetailBean;
import com.dalrira.zhj.bean.FriendDetailBeans;
import com.dalrira.zhj.util.Constants;
import com.dalrira.zhj.view.RoundImageView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

import org.json.JSONObject;

public class QuanZiDetailActivity extends SwipeBackSherlockActivity {
	@InjectView(R.id.toolbar)
	Toolbar mToolbar;
	@InjectView(R.id.load_img)
	ImageView load_img;
	@InjectView(R.id.loading_view)
	RelativeLayout loading_view;	
	// 加载时图片动画
	private AnimationDrawable _animaition;
	@InjectView(R.id.friend_list)
	ListView friend_list;
	@InjectView(R.id.pic)
	RoundImageView pic;	
	@InjectView(R.id.name)
	TextView name;		
	@InjectView(R.id.phone)
	TextView phone;	
	@InjectView(R.id.num)
	TextView num;
	
	/**
	 * Rows for the points list from the latest response; null until a response arrives.
	 */
	private List<FriendDetailBean> integralList;
	private String friend_id;
	private FinalBitmap fb;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.m_quanzi_detail_activity);
		ButterKnife.inject(this);	
		setSupportActionBar(mToolbar);
		// 动画
		load_img.setBackgroundResource(R.drawable.animation_loading_list);
		_animaition = (AnimationDrawable) load_img.getBackground();
		_animaition.start();
		// Created before BindList so fb exists when the success callback displays the picture.
		fb = FinalBitmap.create(this);
		// Must be read before BindList, which puts friend_id into the request URL.
		friend_id=this.getIntent().getExtras().getString("friend_id", "");
		BindList();
	}
	private void BindList() {
		RequestQueue requestQueue = MyApplication.getRequestQueue(this);
		// friend_id is sent in the query string as no; the POST body is null.
		final String JSONDataUrl = Constants.JP_URL+ "UFServlet?act=friendInfo&no="+friend_id;
		System.out.println("response=" + JSONDataUrl);
		JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Method.POST,JSONDataUrl, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                    	 Type type = new TypeToken<FriendDetailBeans>(){}.getType();
                         Gson gson = new Gson();
                         FriendDetailBeans friendDetailBeans = gson.fromJson(response.toString(), type); 
                         integralList=friendDetailBeans.getIntegralInfos();
                         // fb loads the image address from the response into pic. The header
                         // fields are filled even when the points list is empty, with the prefixes
                         // "Phone number:" and "Contributed points:".
                         fb.display(pic, friendDetailBeans.getImage());
                         name.setText(friendDetailBeans.getUsername());
                         phone.setText("手机号码: "+friendDetailBeans.getUser_id());
                         num.setText("贡献积分: "+friendDetailBeans.getContribute());
    					// An empty or missing list leaves friend_list without an adapter, so no
    					// rows and no empty-list message are shown.
    					if (integralList != null && integralList.size() > 0) {
    						FriendIntegralAdapter adapter = new FriendIntegralAdapter(
    								QuanZiDetailActivity.this,integralList);
    						friend_list.setAdapter(adapter);
    					}
    					stopRefresh();                       	 
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {                    	
                    	// On failure the header and list are left unchanged; only the animation
                    	// and the loading overlay are removed.
                    	stopRefresh();
                    }
                });
		requestQueue.add(jsonObjectRequest);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}
	
	public void stopRefresh(){
		if (_animaition.isRunning()) {
			_animaition.stop();
		}
		loading_view.setVisibility(View.GONE);		
	}
}
