/*
 * Shows one help topic chosen by the type_id intent extra, which defaults to 1. onCreate's switch
 * sets that topic's layout, binds the toolbar and sets its title, and for topics 3, 5 and 6 it
 * also wires link texts to onClick. onClick opens the linked screen and then closes this page. A
 * type_id outside 1 to 7 sets no layout at all.
 */
package com.dalrira.zhj;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dalrira.zhj.SwipeBack.SwipeBackSherlockActivity;
import com.dalrira.zhj.util.PreferencesUtils;

/**
 * 帮助详情
 */
public class HelpDetailActivity extends SwipeBackSherlockActivity implements View.OnClickListener{

    @InjectView(R.id.toolbar)
    Toolbar mToolbar;
    private int type_id;
    /**
     * These link views exist only in some topic layouts, so for the other topics they stay null.
     */
    private TextView go_my_area;
    private TextView go_my_point_help;
    private TextView go_my_prize;
    private TextView go_mall;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        type_id = getIntent().getIntExtra("type_id", 1);
        switch (type_id) {
        case 1:
        	setContentView(R.layout.help_detail_one_activity);
            // Each case injects only after its own setContentView, because the toolbar is looked
            // up in the layout just set.
            ButterKnife.inject(this);
            setSupportActionBar(mToolbar);
    		getSupportActionBar().setTitle("如何订餐");
            break;
        case 2:
        	setContentView(R.layout.help_detail_two_activity);
            ButterKnife.inject(this);
            setSupportActionBar(mToolbar);
            getSupportActionBar().setTitle("订餐返还和奖励/使用优惠券 ");
        	break;
        case 3:
        	setContentView(R.layout.help_detail_three_activity);
            ButterKnife.inject(this);
            setSupportActionBar(mToolbar);
            getSupportActionBar().setTitle("送餐范围/时间");
            go_my_area =(TextView) findViewById(R.id.go_my_area);
            go_my_area.setOnClickListener(this);
        	break;
        case 4:
        	setContentView(R.layout.help_detail_four_activity);
            ButterKnife.inject(this);
            setSupportActionBar(mToolbar);
            getSupportActionBar().setTitle("查询订单/送餐动态");
        	break;
        case 5:
        	setContentView(R.layout.help_detail_five_activity);
            ButterKnife.inject(this);
            setSupportActionBar(mToolbar);
        	// A non-empty "title" extra replaces the default title, and an empty or missing one
        	// keeps "用户积分/积分用途".
        	String title= this.getIntent().getExtras().getString("title","");
            if(title == null || title.equals("")) {
	        	getSupportActionBar().setTitle("用户积分/积分用途");
            } else {
	            getSupportActionBar().setTitle(title);
            }
	        go_my_point_help =(TextView) findViewById(R.id.go_my_point_help);
	        go_my_prize =(TextView) findViewById(R.id.go_my_prize);
	        go_my_prize.setOnClickListener(this);
        	go_my_point_help.setOnClickListener(this);
        	break;
        case 6:
        	// A non-empty title_name switches the page to the "规则" title and hides go_mall, though
        	// go_mall's listener is still set below.
        	String title_name= this.getIntent().getStringExtra("title_name");
        	setContentView(R.layout.help_detail_six_activity);
            ButterKnife.inject(this);
            setSupportActionBar(mToolbar);
	        go_my_point_help =(TextView) findViewById(R.id.go_my_point_help);
	        go_mall =(TextView) findViewById(R.id.go_mall);
            if(title_name == null || title_name.equals("")) {
	        	getSupportActionBar().setTitle("兑换礼品");
            } else {
    		    getSupportActionBar().setTitle("规则");
    		    go_mall.setVisibility(View.GONE);
            }
            go_my_point_help.setOnClickListener(this);
            go_mall.setOnClickListener(this);
        	break;
        case 7:
        	setContentView(R.layout.help_detail_seven_activity);
            ButterKnife.inject(this);
            setSupportActionBar(mToolbar);
            getSupportActionBar().setTitle("其他");
        	break;
        	
        default:
        	break;
        }
    }

    @Override
    public void onClick(View v) {
    	Intent intent = null;
        switch (v.getId()) {
        case R.id.go_my_area:
            intent = new Intent(this, PolygonActivity.class);
            break;
        case R.id.go_my_point_help:
        	// The user counts as logged in only when the "state" preference equals "true"; a
        	// missing value defaults to "false" and leads to LoginActivity.
        	if (PreferencesUtils.getString(this, "state", "false").equals("true")) {
        		intent = new Intent(HelpDetailActivity.this, PointHelpActivity.class);
            }else{
            	intent = new Intent(HelpDetailActivity.this, LoginActivity.class);
            }
            break;
        case R.id.go_my_prize:
        	// go_my_prize and go_mall both open the same points mall screen.
        	intent = new Intent(this, PointMallActivity.class);
        	break;
        case R.id.go_mall:
        	intent = new Intent(this, PointMallActivity.class);
        	break;
		default:
			break;
        }
		if (intent != null) {
			startActivity(intent);
			// This page finishes right after the target starts, so pressing back from there
			// returns to the screen below it, not to this topic.
			finish();
		}
    }
}
