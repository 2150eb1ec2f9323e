/*
 * Shows a help menu of seven topic rows. onCreate binds the rows and sends every tap to onClick,
 * which opens HelpDetailActivity with a type_id from 1 to 7 matching the tapped row.
 * HelpDetailActivity picks its layout and title from that number, so the numbers here must stay in
 * step with its switch.
 */
package com.dalrira.zhj;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dalrira.zhj.SwipeBack.SwipeBackSherlockActivity;

/**
 * 帮助
 */
public class HelpActivity extends SwipeBackSherlockActivity implements View.OnClickListener{

    @InjectView(R.id.toolbar)
    Toolbar mToolbar;
    @InjectView(R.id.item_one)
    RelativeLayout item_one;
    @InjectView(R.id.item_two)
    RelativeLayout item_two;
    @InjectView(R.id.item_three)
    RelativeLayout item_three;
    @InjectView(R.id.item_four)
    RelativeLayout item_four;
    @InjectView(R.id.item_five)
    RelativeLayout item_five;
    @InjectView(R.id.item_six)
    RelativeLayout item_six;
    @InjectView(R.id.item_seven)
    RelativeLayout item_seven;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.help_activity);
        // Injection follows setContentView because the row ids come from the help_activity layout.
        ButterKnife.inject(this);
        setSupportActionBar(mToolbar);
        // This one listener serves all seven rows, and onClick tells them apart by view id.
        item_one.setOnClickListener(this);
        item_two.setOnClickListener(this);
        item_three.setOnClickListener(this);
        item_four.setOnClickListener(this);
        item_five.setOnClickListener(this);
        item_six.setOnClickListener(this);
        item_seven.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // intent stays null for any view id not listed below, and then nothing is started.
        Intent intent = null;
        switch (v.getId()) {
            case R.id.item_one:
                intent = new Intent(HelpActivity.this, HelpDetailActivity.class);//如何订餐
                // type_id 1 selects the ordering guide, and each case below passes the next number
                // up to 7.
                intent.putExtra("type_id", 1);
                break;
            case R.id.item_two:
            	intent = new Intent(HelpActivity.this, HelpDetailActivity.class);//订餐返还和奖励/使用优惠券
                intent.putExtra("type_id", 2);
                break;
            case R.id.item_three:
            	intent = new Intent(HelpActivity.this, HelpDetailActivity.class);//送餐范围/时间
                intent.putExtra("type_id", 3);
                break;
            case R.id.item_four:
            	intent = new Intent(HelpActivity.this, HelpDetailActivity.class);//查询订单/送餐动态
                intent.putExtra("type_id", 4);
                break;
            case R.id.item_five:
            	intent = new Intent(HelpActivity.this, HelpDetailActivity.class);//用户积分/积分用途
                intent.putExtra("type_id", 5);
                break;
            case R.id.item_six:
            	intent = new Intent(HelpActivity.this, HelpDetailActivity.class);//兑换礼品
            	intent.putExtra("type_id", 6);
                break;
            case R.id.item_seven:
            	intent = new Intent(HelpActivity.this, HelpDetailActivity.class);//其他
            	intent.putExtra("type_id", 7);
                break;
        }
        if (intent != null) {
            startActivity(intent);
        }
    }
}
