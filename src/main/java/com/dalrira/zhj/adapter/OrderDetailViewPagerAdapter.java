/*
 * Feeds a two-page pager for one order: page 0 is an OrderStateFragment and page 1 an
 * OrderDetailFragment, each given order_id under the "order_id" argument key. FragmentPagerAdapter
 * calls getItem only when no fragment exists yet for a position, so a later change to order_id
 * does not reach pages already created.
 */
package com.dalrira.zhj.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.dalrira.zhj.fragment.OrderDetailFragment;
import com.dalrira.zhj.fragment.OrderStateFragment;

public class OrderDetailViewPagerAdapter extends FragmentPagerAdapter {
	int PAGE_COUNT = 2;
	public String order_id;
	public OrderDetailViewPagerAdapter(FragmentManager fm,String order_id) {
		super(fm);
		this.order_id = order_id;
	}

	@Override
	public Fragment getItem(int position) {
		Fragment fragment = null;
		Bundle bundle = new Bundle();
		switch (position) {
		case 0:
			fragment = new OrderStateFragment();
			bundle.putString("order_id",order_id);
			fragment.setArguments(bundle);
			break;
		case 1:
			fragment = new OrderDetailFragment();
			bundle.putString("order_id",order_id);
			fragment.setArguments(bundle);
			break;

		// Any other position yields null; getCount keeps the pager from asking for one.
		default:
			break;
		}
		return fragment;
	}

	@Override
	public int getCount() {
		return PAGE_COUNT;
	}
}
