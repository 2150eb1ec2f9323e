package com.dalrira.zhj.scrollviewtricks;

import android.view.View;

/**
 * Keeps the sticky view, which lies over the top of the list, drawn over its placeholder row
 * while that row is on screen, and pinned to the top of the list once it has scrolled past.
 */
public class StickyListViewCallbacks {

	private final View sticky;
	private final View placeholder;
	private final ObservableListView list;

	public StickyListViewCallbacks(View sticky, View placeholder, ObservableListView list) {
		this.sticky = sticky;
		this.placeholder = placeholder;
		this.list = list;
	}

	public void onScrollChanged() {
		// A header row scrolled off the screen is detached from the list.
		int top = placeholder.getParent() == list ? placeholder.getTop() : 0;
		sticky.setTranslationY(Math.max(0, top));
	}
}
