/*
 * Shows the outcome screen after an order is placed or a prize is exchanged, chosen by the intent
 * extras Type and Submit_OK. onCreate binds the views, hides the order and point bars for a user
 * whose stored login state is not "true", and sets the title, image and link text for the outcome.
 * All three links close the screen through finishActivity; the back key and the toolbar home item
 * use it only when Type is "order", and otherwise just finish. finishActivity zeroes the positive
 * buy counts held in the local dingnum tables for orders, then finishes with result code 257.
 */
package com.dalrira.zhj;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dalrira.zhj.SwipeBack.SwipeBackSherlockActivity;
import com.dalrira.zhj.db.dingnumDBManager;
import com.dalrira.zhj.db.goods;
import com.dalrira.zhj.util.PreferencesUtils;

import java.util.List;

public class OrderSubmitOKActivity extends SwipeBackSherlockActivity implements View.OnClickListener{
	@InjectView(R.id.toolbar) Toolbar mToolbar; 
	@InjectView(R.id.my_title) TextView my_title;
	@InjectView(R.id.my_img) ImageView my_img;
	@InjectView(R.id.my_order) TextView my_order;
	@InjectView(R.id.my_home) TextView my_home;
	@InjectView(R.id.my_mall) TextView my_mall;
	@InjectView(R.id.tip_title) TextView tip_title;
	@InjectView(R.id.order_bar) LinearLayout order_bar;
	@InjectView(R.id.home_bar) LinearLayout home_bar;
	@InjectView(R.id.point_bar) LinearLayout point_bar;
	private String type;
	private dingnumDBManager dingnumDBManager;
	/**
	 * Table names handed to dingnumDBManager; onCreate overwrites both defaults with the intent
	 * extras of the same names.
	 */
	private String Tb_foods_name="dt_goods";
	private String Tb_dingNum_name="dingnum";
	private String Submit_OK;
	private String login_state;
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_submit_ok_activity);
        ButterKnife.inject(this);
        setSupportActionBar(mToolbar);
        my_order.setOnClickListener(this);
        my_home.setOnClickListener(this);
        my_mall.setOnClickListener(this);
        Tb_foods_name=getIntent().getStringExtra("Tb_foods_name");
        Tb_dingNum_name = getIntent().getStringExtra("Tb_dingNum_name");
    	type = getIntent().getStringExtra("Type");
    	// A missing Submit_OK extra becomes the empty string so the equals checks below can run;
    	// Type "order" with a value other than "yes" or "no" matches no branch and keeps the
    	// layout's default texts.
    	Submit_OK=getIntent().getStringExtra("Submit_OK")==null ?"" : getIntent().getStringExtra("Submit_OK");
    	// The login flag is kept as a string and read as "false" when it was never saved, so only
    	// an exact "true" keeps both bars visible.
    	login_state = PreferencesUtils.getString(OrderSubmitOKActivity.this,"state", "false");
    	if(!login_state.equals("true")){
    		order_bar.setVisibility(View.GONE);
    		point_bar.setVisibility(View.GONE);
    	}
    	// Only the failure branch swaps the image and reveals tip_title; the success branches
    	// change texts alone.
    	if(type.equals("order")&&Submit_OK.equals("yes")){
    		getSupportActionBar().setTitle("下单成功");
    		my_title.setText("您已经成功下单");
    		my_order.setText("“我的订单”");
    	}else if(type.equals("order")&&Submit_OK.equals("no")){
    		getSupportActionBar().setTitle("下单失败");
    		my_img.setBackgroundResource(R.drawable.ic_order_no);
    		my_title.setText("本次下单失败");
    		my_order.setText("“我的订单”");
    		tip_title.setVisibility(View.VISIBLE);
    	}else if(type.equals("change")){
    		getSupportActionBar().setTitle("兑换成功");
    		my_title.setText("您已经成功兑换");
    		my_order.setText("“我的奖品”");
    	}
    }
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch(item.getItemId()){
			case android.R.id.home:
				if(type.equals("order")){
					finishActivity();
				}else{
					finish();
				}
				break;
			default:
				break;
		}
		// The superclass still handles the item after this screen has been closed.
		return super.onOptionsItemSelected(item);
	}
	@Override
	public void onClick(View v) {
		Intent intent=null;
		// Each link calls finishActivity before choosing a target, so for orders the buy counts
		// are cleared before the next screen is started.
		switch (v.getId()) {
		case R.id.my_home:
			finishActivity();
			break;
		case R.id.my_order:
			finishActivity();
			// With a Type other than "order" or "change", intent stays null and the link only
			// closes this screen.
			if(type.equals("order")){
				intent=new Intent(this,OrderQueryActivity.class);
			}else if(type.equals("change")){
				intent=new Intent(this,MyPrizeActivity.class);
			}
			break;
		case R.id.my_mall:
			finishActivity();
			intent=new Intent(this,PointMallActivity.class);
			break;
		}
		if(intent!=null){
			startActivity(intent);
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes the back key so the default handling never runs; non-order types
		// finish without setting 257.
		if ((keyCode == KeyEvent.KEYCODE_BACK) ) {
			if(type.equals("order")){
				finishActivity();
			}else{
				finish();
			}
			return true;
		}
		return false;
	}
	
	/**
	 * For orders, walks every goods row from queryGoods and reads its buy count with the two fixed
	 * keys; a count above zero is written back as 0, e.g. a stored "3" becomes 0 while "0" is left
	 * untouched. getbuynumber must return a decimal integer string or parseInt throws. The
	 * "change" branch does no work, and every path sets result code 257 before finishing.
	 */
	public void finishActivity(){
		if(type.equals("order")){
			// A fresh manager is built on each call from the table names read in onCreate.
			dingnumDBManager=new dingnumDBManager(this, Tb_foods_name, Tb_dingNum_name);
			//存放所有商品的集合
			List<goods> goodslist = dingnumDBManager.queryGoods();
			for(int i=0;i<goodslist.size();i++){
				int j = Integer.parseInt(dingnumDBManager.getbuynumber("postdep", "5588", goodslist.get(i).get_id()));
				if(j>0){
					dingnumDBManager.addbuynumber(0,"postdep", "5588", goodslist.get(i).get_id());
				}
			}
		}else if(type.equals("change")){
			
		}
		setResult(257);
		finish();
	}
}
