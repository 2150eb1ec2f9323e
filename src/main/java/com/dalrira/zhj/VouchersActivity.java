/*
 * Sets up the voucher screen: a pager whose pages come from VouchersViewPagerAdapter, with a tab
 * row kept in step with it in both directions. The two listeners at the end link them, so swiping
 * moves the selected tab and tapping a tab moves the pager.
 */
package com.dalrira.zhj;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.dalrira.zhj.SwipeBack.SwipeBackSherlockFramgentActivity;
import com.dalrira.zhj.adapter.VouchersViewPagerAdapter;

/**
 * 我的优惠券: three VouchersFragment pages (available, used, expired) under tabs.
 */
public class VouchersActivity extends SwipeBackSherlockFramgentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.vouchers_pager_activity);
		setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		TabLayout tabLayout = (TabLayout) findViewById(R.id.tabs);
		ViewPager mPager = (ViewPager) findViewById(R.id.viewpager);
		// The pages are support fragments, so the adapter needs getSupportFragmentManager from the
		// fragment-hosting base class.
		mPager.setAdapter(new VouchersViewPagerAdapter(getSupportFragmentManager()));
		// Tab order follows the adapter's pages: state "nu", "o", "t".
		tabLayout.addTab(tabLayout.newTab().setText("未使用"), true);
		tabLayout.addTab(tabLayout.newTab().setText("已使用"), false);
		tabLayout.addTab(tabLayout.newTab().setText("已过期"), false);
		// Tabs must be added before these listeners so that tab indices match page indices;
		// without both listeners, tabs and pages would change independently.
		mPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
		tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(mPager));
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
		}
		return super.onOptionsItemSelected(item);
	}
}
