/*
 * Shows one order in a ViewPager whose pages come from OrderDetailViewPagerAdapter, keyed by the
 * order_id string extra of the starting intent. Two tabs, order status and order details, sit
 * above the pager. Two listeners keep tabs and pager in step: a swipe selects the tab at the new
 * position, and a tap on a tab moves the pager there. The layout's PagerTabStrip is hidden, so
 * only the TabLayout shows titles.
 */
package com.dalrira.zhj;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerTabStrip;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dalrira.zhj.SwipeBack.SwipeBackSherlockFramgentActivity;
import com.dalrira.zhj.adapter.OrderDetailViewPagerAdapter;

//订单查询viewPage详情
public class OrderQueryDetailPageViewActivity extends SwipeBackSherlockFramgentActivity {
	@InjectView(R.id.toolbar)
	Toolbar mToolbar;
	@InjectView(R.id.tabs)
	TabLayout tabLayout;
	/**
	 * Looked up by hand with findViewById in onCreate rather than injected.
	 */
	ViewPager mPager;
	PagerTabStrip tabStrip;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.m_order_detail_pageview_activity);
		ButterKnife.inject(this);
		setSupportActionBar(mToolbar);

		mPager = (ViewPager) findViewById(R.id.viewpager);
		tabStrip = (PagerTabStrip) findViewById(R.id.pagertab);		
		tabStrip.setVisibility(View.GONE);
        FragmentManager fm = getSupportFragmentManager();
        // The extra is read as a string and is null if the intent lacks it.
        OrderDetailViewPagerAdapter viewpageradapter = new OrderDetailViewPagerAdapter(fm, getIntent().getStringExtra("order_id"));
        mPager.setAdapter(viewpageradapter);
        mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int arg0) {

            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageSelected(int arg0) {
            	// The page position is used directly as the tab index.
            	tabLayout.getTabAt(arg0).select();
            }
        });//如果不设置它的监听事件，那么当我们滑动界面时上面的title不会跟着切换,就比如你的滑动界面时2,那么title的2就应该是选中状态.
        // The first tab is added already selected, before the tab listener exists, so adding it
        // moves no page.
        tabLayout.addTab(tabLayout.newTab().setText("订单状态"),true);
        tabLayout.addTab(tabLayout.newTab().setText("订单详情"),false);

        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener(){
            @Override
            public void onTabReselected(TabLayout.Tab arg0) {

            }

            @Override
            public void onTabSelected(TabLayout.Tab arg0) {
                // Moving the pager fires onPageSelected, which selects this same tab again. That
                // lands in the empty onTabReselected, so the two listeners don't loop.
                mPager.setCurrentItem(arg0.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {}
        });//点击事件
	}
}
