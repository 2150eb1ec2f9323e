/*
 * Provides three VouchersFragment pages to a pager. Each page receives a "state" string argument
 * that differs by position. PAGE_COUNT of 3 matches the three cases in getItem.
 */
package com.dalrira.zhj.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.dalrira.zhj.fragment.VouchersFragment;

public class VouchersViewPagerAdapter extends FragmentPagerAdapter {
	int PAGE_COUNT = 3;

	public VouchersViewPagerAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public Fragment getItem(int position) {

		// A position outside 0 to 2 matches no case and returns null. PAGE_COUNT must therefore
		// stay equal to the number of cases.
		Fragment fragment = null;
		Bundle bd=new Bundle();
		switch (position) {
		case 0:
			fragment=new VouchersFragment();
			bd.putString("state", "nu");
			fragment.setArguments(bd);
			break;
		case 1:
			fragment=new VouchersFragment();
			bd.putString("state", "o");
			fragment.setArguments(bd);
			break;
		case 2:
			fragment=new VouchersFragment();
			bd.putString("state", "t");
			fragment.setArguments(bd);
			break;

		}
		return fragment;

	}

	// 这里是返回总共有多少页
	@Override
	public int getCount() {
		return PAGE_COUNT;
	}

}
