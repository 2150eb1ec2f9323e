/*
 * Shows one order's details. onCreateView inflates the layout, binds its views, starts a loading
 * animation and requests the order from the server using the order_id argument. The Volley
 * response is parsed with Gson into OrderQueryDetailBeans. The first detail, staff and reward
 * entries fill the text fields, and optional rows are hidden when their data is empty or zero. On
 * a network error the details are hidden and a retry panel is shown whose button repeats the same
 * request. Both outcomes end in stopRefresh, which halts the animation and hides the loading
 * overlay.
 */
package com.dalrira.zhj.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.dalrira.zhj.MyApplication;
import com.dalrira.zhj.R;
import com.dalrira.zhj.ScyDeatilActivity;
import com.dalrira.zhj.adapter.OrderQueryDetailAdapter;
import com.dalrira.zhj.bean.OrderQueryDetailBean;
import com.dalrira.zhj.bean.OrderQueryDetailBeans;
import com.dalrira.zhj.bean.OrderQueryDetailOrderRewardBean;
import com.dalrira.zhj.bean.OrderQueryDetailOrderStaffBean;
import com.dalrira.zhj.bean.ShopStateBean;
import com.dalrira.zhj.db.dingnumDBManager;
import com.dalrira.zhj.util.Constants;
import com.dalrira.zhj.util.PreferencesUtils;
import com.dalrira.zhj.util.Tools;
import com.dalrira.zhj.view.ListViewForScrollView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import org.json.JSONObject;

public class OrderDetailFragment extends Fragment{
		/**
		 * Bound by ButterKnife.inject in onCreateView; every injected field is null before that
		 * call.
		 */
		@InjectView(R.id.load_img)ImageView load_img;
		@InjectView(R.id.loading_view)RelativeLayout loading_view;
		@InjectView(R.id.detail_scroll_view)ScrollView detail_scroll_view;
		@InjectView(R.id.no_network)RelativeLayout no_network;
		@InjectView(R.id.refresh_btn)Button refresh_btn;
		@InjectView(R.id.menu_list)ListViewForScrollView menu_list;
		@InjectView(R.id.staff_image)SimpleDraweeView staff_image;
		@InjectView(R.id.staff_name)TextView staff_name;
		@InjectView(R.id.order_id)TextView order_id_text;
		@InjectView(R.id.order_time)TextView order_time;
		@InjectView(R.id.name)TextView name;
		@InjectView(R.id.phone)TextView phone;
		@InjectView(R.id.address)TextView address;
		@InjectView(R.id.payables)TextView payables;
		@InjectView(R.id.disbursements)TextView disbursements;
		@InjectView(R.id.pay_way)TextView pay_way;
		@InjectView(R.id.nine_bar) RelativeLayout nine_bar;
		@InjectView(R.id.dispatching_bar) RelativeLayout dispatching_bar;
		@InjectView(R.id.coupon_bar) RelativeLayout coupon_bar;
		@InjectView(R.id.nine)TextView nine;
		@InjectView(R.id.dispatching)TextView dispatching;
		@InjectView(R.id.coupon)TextView coupon;
		@InjectView(R.id.sd_time)TextView sd_time;
		@InjectView(R.id.scy_bar)RelativeLayout scy_bar;
		@InjectView(R.id.reward_money_bar)LinearLayout reward_money_bar;
		@InjectView(R.id.reward_integral_bar)LinearLayout reward_integral_bar;
		@InjectView(R.id.reward_growth_bar)LinearLayout reward_growth_bar;
		@InjectView(R.id.reward_money)TextView reward_money;
		@InjectView(R.id.reward_integral)TextView reward_integral;
		@InjectView(R.id.reward_growth)TextView reward_growth;
		@InjectView(R.id.remark_bar)LinearLayout remark_bar;
		@InjectView(R.id.remark)TextView remark;
		private ShopStateBean shopStateBean;
		private Activity context;
		/**
		 * Frame animation read from load_img's background, started in onCreateView and stopped by
		 * stopRefresh.
		 */
		private AnimationDrawable _animaition; 
		/**
		 * Table names passed to dingnumDBManager when it is built in onCreateView.
		 */
		private String Tb_foods_name = "dt_goods";
		private String Tb_dingNum_name = "dingnum";
		/**
		 * First entries of the response's detail, staff and reward lists, or null when a list is
		 * empty. Each successful response replaces them.
		 */
		private OrderQueryDetailBean orderInfo;
		private OrderQueryDetailOrderStaffBean OrderStaff;
		private OrderQueryDetailOrderRewardBean OrderReward;
		private OrderQueryDetailAdapter adapter;
		private dingnumDBManager dingnumDBManager1;
		/**
		 * Read from the fragment arguments. It goes into the request URL and is the extra passed
		 * to ScyDeatilActivity.
		 */
		private String order_id;
		
		/**
		 * Whole reward section, hidden unless the reward entry has a positive integral or growth
		 * value.
		 */
		@InjectView(R.id.reward_bar)LinearLayout reward_bar;
		@Override
		public void onViewCreated(View view, Bundle savedInstanceState) {
			super.onViewCreated(view, savedInstanceState);
		}

		
		/**
		 * inject must run before any bound field is used. The request is sent last, after the
		 * animation, listeners and database manager are in place.
		 */
		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			context=getActivity();
			View view= inflater.inflate(R.layout.order_detail_fragment, container, false);
			ButterKnife.inject(this,view);
			// The background is set first and then read back, because the drawable the view holds
			// is the one that must be started.
			load_img.setBackgroundResource(R.drawable.animation_loading_list);
			_animaition = (AnimationDrawable) load_img.getBackground();
			_animaition.start();
			// The fragment must be created with an arguments Bundle, or getArguments() returns
			// null and this line throws. A missing key gives a null order_id, which string
			// concatenation puts into the URL as "null".
			order_id=getArguments().getString("order_id");
			
			// Retry repeats the same request. It does not show loading_view again, since
			// stopRefresh has already hidden it.
			refresh_btn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					onRefreshStarted();
				}
			});		
			scy_bar.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
            		Intent intent = new Intent(context, ScyDeatilActivity.class);
            		intent.putExtra("order_id", order_id);
        			startActivity(intent);
            	}
			});
			dingnumDBManager1 = new dingnumDBManager(context,
					Tb_foods_name, Tb_dingNum_name);
			onRefreshStarted();
			return view;
		}	
		public void onRefreshStarted() {
			BindList();
		}			
		/**
		 * Sends a POST with no body; every parameter travels in the query string. These are
		 * act=orderDetailInfo, no taken from the preference key "result" (empty if unset), and the
		 * order id.
		 */
		private void BindList() {
			RequestQueue requestQueue = MyApplication.getRequestQueue(context);
			String JSONDataUrl =Constants.JP_URL+"OrderServlet?act=orderDetailInfo&no="+PreferencesUtils.getString(context, "result", "")+"&order_id="+order_id;
			System.out.println("response="+JSONDataUrl);
			JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
					Request.Method.POST, JSONDataUrl,
					null, new Response.Listener<JSONObject>() {
						@Override
						public void onResponse(JSONObject response) {
							// Gson maps the whole response onto OrderQueryDetailBeans through a
							// Type obtained from TypeToken.
							Type type = new TypeToken<OrderQueryDetailBeans>() {}.getType();
							Gson gson = new Gson();
							OrderQueryDetailBeans orderQueryDetailBeans=gson.fromJson(response.toString(), type);
							// Each list contributes only its first element, and an empty list
							// gives null. For example, an empty staff list leaves OrderStaff null,
							// and scy_bar is then hidden below.
							orderInfo=orderQueryDetailBeans.getResult().getOrderDetail().isEmpty()?null:orderQueryDetailBeans.getResult().getOrderDetail().get(0);
							OrderStaff=orderQueryDetailBeans.getResult().getOrderStaff().isEmpty()?null:orderQueryDetailBeans.getResult().getOrderStaff().get(0);
							OrderReward=orderQueryDetailBeans.getResult().getOrderReward().isEmpty()?null:orderQueryDetailBeans.getResult().getOrderReward().get(0);
							// With no detail entry, nothing is written or shown, so the scroll
							// view keeps its current visibility and only the loading overlay goes
							// away.
							if(orderInfo!=null){
								
								// Bars in this block are set to GONE but never back to VISIBLE,
								// except scy_bar. A row hidden by one response therefore stays
								// hidden after a later refresh.
								if(orderInfo.getRemark()!=null&&!orderInfo.getRemark().isEmpty()){
									remark.setText(orderInfo.getRemark());
								}else{
									remark_bar.setVisibility(View.GONE);
								}
								
								
								// The nine row is hidden whatever the data, and the nine text view
								// is never filled.
								nine_bar.setVisibility(View.GONE);
								
								// Only a positive coupon is shown. The minus sign is prefixed
								// before Tools.clearZeroToNum formats the number, and 元 is
								// appended afterwards.
								if(orderInfo.getCouponAmount()>0){
									coupon.setText(Tools.clearZeroToNum("-"+orderInfo.getCouponAmount())+"元");
								}else{
									coupon_bar.setVisibility(View.GONE);
								}
								
								dispatching.setText("￥"+Tools.clearZeroToNum(""+orderInfo.getFreigt_money()));
								order_id_text.setText(""+orderInfo.getOrder_id());
								order_time.setText(orderInfo.getTime());
								name.setText(orderInfo.getUser_name());
								phone.setText(orderInfo.getPhone());
								address.setText(orderInfo.getAddress());
								// An empty or missing service time falls back to a fixed waiting
								// message.
								if(orderInfo.getService_time()!=null&&!orderInfo.getService_time().isEmpty()){
									sd_time.setText(orderInfo.getService_time());
								}else{
									sd_time.setText("请稍后，马上为您送餐");
								}
								payables.setText("￥"+Tools.clearZeroToNum(""+orderInfo.getBill_total_price()));
								disbursements.setText("￥"+Tools.clearZeroToNum(""+orderInfo.getMoney()));
								// Payment codes c, s and l each pick a fixed label. Any other code
								// leaves pay_way with whatever text it already had.
								if(orderInfo.getPayment().equals("c")){
									pay_way.setText("餐到付款");
								}else if(orderInfo.getPayment().equals("s")){
									pay_way.setText("余额支付");
								}else if(orderInfo.getPayment().equals("l")){
									pay_way.setText("在线支付");
								}
								// A new adapter is built from the whole order detail on every
								// response, replacing any earlier one.
								adapter = new OrderQueryDetailAdapter(context, orderInfo);
								menu_list.setAdapter(adapter);
								
                                
								// scy_bar opens ScyDeatilActivity when clicked, and it is shown
								// only when a staff entry exists.
								if(OrderStaff!=null){
									staff_image.setImageURI(Uri.parse(OrderStaff.getStaff_image()));
									staff_name.setText("送餐员: "+OrderStaff.getStaff_name());
									scy_bar.setVisibility(View.VISIBLE);
								}else{
									scy_bar.setVisibility(View.GONE);
								}
								// The money row is always hidden, and the integral and growth rows
								// show only positive values. Example: integral 10 and growth 0
								// give "+10" in reward_integral and hide reward_growth_bar. Both
								// at 0 hide reward_bar entirely.
								if(OrderReward!=null&&(OrderReward.getIntegral()>0||OrderReward.getGrowth()>0)){
									reward_money_bar.setVisibility(View.GONE);
									if(OrderReward.getIntegral()>0){
										reward_integral.setText("+"+OrderReward.getIntegral());
									}else{
										reward_integral_bar.setVisibility(View.GONE);
									}
									if(OrderReward.getGrowth()>0){
										reward_growth.setText("+"+OrderReward.getGrowth());
									}else{
										reward_growth_bar.setVisibility(View.GONE);
									}
								}else{
									reward_bar.setVisibility(View.GONE);
								}
								
								// Showing the details and hiding no_network here also clears an
								// earlier error state after a retry.
								detail_scroll_view.setVisibility(View.VISIBLE);
								no_network.setVisibility(View.GONE);
							}
							// Runs whether or not a detail entry came back.
							stopRefresh();
						}
					}, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							// Any Volley failure swaps the details for the retry panel.
							detail_scroll_view.setVisibility(View.GONE);
							no_network.setVisibility(View.VISIBLE);
							stopRefresh();
						}
					});
			// The request is only queued here. Volley runs the listeners later on the main thread.
			requestQueue.add(jsonObjectRequest);
		}
		/**
		 * Shared final step of both listeners. The isRunning check makes a repeated call harmless,
		 * and loading_view stays hidden until the fragment's view is created again.
		 */
		public void stopRefresh() {
			if (_animaition.isRunning()) {
				_animaition.stop();
			}
			loading_view.setVisibility(View.GONE);
		}
}
