/*
 * Shows why an order could not be placed and offers ways to move on. onCreate reads table names
 * and a serialized SubmitBeans from the Intent and builds tip_title from it. Tapping a link, the
 * home menu item and the back key all go through finishActivity, which returns result 257 and
 * finishes this screen.
 */
package com.dalrira.zhj;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dalrira.zhj.SwipeBack.SwipeBackSherlockActivity;
import com.dalrira.zhj.bean.SubmitBean;
import com.dalrira.zhj.bean.SubmitBeans;

import java.util.List;

public class OrderSubmitNOActivity extends SwipeBackSherlockActivity implements View.OnClickListener{
	@InjectView(R.id.toolbar)
	Toolbar mToolbar;
	@InjectView(R.id.my_title)
	TextView my_title;
	@InjectView(R.id.my_img)
	ImageView my_img;
	@InjectView(R.id.my_order)
	TextView my_order;
	@InjectView(R.id.my_home)
	TextView my_home;
	@InjectView(R.id.my_mall)
	TextView my_mall;
	@InjectView(R.id.tip_title)
	TextView tip_title;
	private SubmitBeans submitBeans;
	private String Tb_foods_name = "dt_goods"; 
	private String Tb_dingNum_name = "dingnum"; 
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_submit_no_activity);
		ButterKnife.inject(this);
		setSupportActionBar(mToolbar);
		my_order.setOnClickListener(this);
		my_home.setOnClickListener(this);
		my_mall.setOnClickListener(this);
		
		Intent intent = getIntent();
		Tb_foods_name = intent.getStringExtra("Tb_foods_name");
		Tb_dingNum_name = intent.getStringExtra("Tb_dingNum_name");
		// getSerializable returns null when there is no ResultBean extra, and the null check below
		// then leaves tip_title as the layout set it.
		submitBeans = (SubmitBeans) intent.getExtras().getSerializable("ResultBean");
		
		if(submitBeans!=null){
			// Type "0" shows the server's text. Type "1" lists the product names; for products A
			// and B the text is "tip: \n     A,\n     B,\n" followed by the closing line. Any
			// other type leaves tip_title unchanged.
			if(submitBeans.getType().equals("0")){
				tip_title.setText("tip: "+submitBeans.getResult());
			}else if(submitBeans.getType().equals("1")){
				List<SubmitBean> products = submitBeans.getProducts();
				StringBuffer sb = new StringBuffer();
				for (int i = 0; i < products.size(); i++) {
					sb.append("     "+products.get(i).getProduct_name()+",\n");
				}
					sb.append("     数量不足.");
				tip_title.setText("tip: \n"+sb.toString());
			}
				
		}
		
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    switch (item.getItemId()) {
	        case android.R.id.home:
	        	// The home item finishes the screen and is still passed to super.
	        	finishActivity();
	           break;
	        default:
	          break;
	    }
	 return super.onOptionsItemSelected(item);
	}
	@Override
	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId() /*to get clicked view id**/) {
		// finish does not stop this method, so the Intent built after finishActivity is still
		// started below. my_mall only closes the screen.
		case R.id.my_order:
			finishActivity();
			 intent = new Intent(this, OrderActivity.class);
			intent.putExtra("Most_num", "");
			intent.putExtra("Tb_foods_name", Tb_foods_name);
			intent.putExtra("Tb_dingNum_name", Tb_dingNum_name);
			break;
		case R.id.my_home:
			finishActivity();
			 intent = new Intent(this, SuggestActivity.class);
			break;
		case R.id.my_mall:
			finishActivity();
			break;
		default:
			break;
		}
		if(intent != null){
			startActivity(intent);
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed after finishing. Other keys return false without calling super, so they
		// skip the default key handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finishActivity();
			 return true;
	    }
		return false;
	}
	public void finishActivity(){
		setResult(257);
		finish();
	}
}
