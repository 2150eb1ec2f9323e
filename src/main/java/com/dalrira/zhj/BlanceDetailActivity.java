/*
 * Shows one history entry passed in by BlanceActivity as string extras. It colours the amount by
 * its sign and sets the entry and screen titles.
 */
package com.dalrira.zhj;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dalrira.zhj.SwipeBack.SwipeBackSherlockActivity;

public class BlanceDetailActivity extends SwipeBackSherlockActivity {
	@InjectView(R.id.toolbar)
	Toolbar mToolbar;
	@InjectView(R.id.pay_type)
	TextView pay_type;
	@InjectView(R.id.type)
	TextView type;
	@InjectView(R.id.type_name)
	TextView type_name;
	@InjectView(R.id.pay_num)
	TextView pay_num;
	@InjectView(R.id.pay_time)
	TextView pay_time;
	@InjectView(R.id.all_num)
	TextView all_num;
	@InjectView(R.id.pay_remark)
	TextView pay_remark;
	private String type_name_str;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.blance_detail_activity);
		ButterKnife.inject(this);
		this.setSupportActionBar(mToolbar);
		// "余额", "余积分" or "余成长值", as set by BlanceActivity for types 1, 2 and 3; it picks the title
		// below.
		type_name_str = getIntent().getStringExtra("type_name");
		pay_type.setText(getIntent().getStringExtra("pay_type"));
		// This label is overwritten below with an income or expense label, so the "type" extra
		// does not stay on screen.
		type.setText(getIntent().getStringExtra("type") + ":");
		pay_time.setText(getIntent().getStringExtra("pay_time"));
		pay_num.setText(getIntent().getStringExtra("pay_num"));
		all_num.setText(getIntent().getStringExtra("all_num"));
		pay_remark.setText(getIntent().getStringExtra("pay_remark"));
		type_name.setText(type_name_str+":");
		// The amount extra is parsed as a float, so it must be present and numeric. For example,
		// "12.5" gives green and the income label, while "-3" or "0" gives red and the expense
		// label.
		if(Float.parseFloat(getIntent().getStringExtra("pay_num")) > 0) {
			pay_num.setTextColor(getResources().getColor(R.color.blance_green));
			type.setText("收入:");
		}else{
			pay_num.setTextColor(getResources().getColor(R.color.red));
			type.setText("支出:");
		}
		// Any other type_name leaves the action bar title unchanged.
		if(type_name_str.equals("余额")){
			getSupportActionBar().setTitle("余额详情");
		}else if(type_name_str.equals("余积分")){
			getSupportActionBar().setTitle("积分详情");
		}else if(type_name_str.equals("余成长值")){
			getSupportActionBar().setTitle("成长值详情");
		}
	}
}
