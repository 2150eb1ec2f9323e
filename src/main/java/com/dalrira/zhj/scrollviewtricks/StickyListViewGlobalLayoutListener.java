package com.dalrira.zhj.scrollviewtricks;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

/**
 * After each layout, sizes the placeholder row to the sticky view and puts the sticky view in
 * place. The list argument is unused here: the callbacks already hold it.
 */
public class StickyListViewGlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

	private final View sticky;
	private final View placeholder;
	private final StickyListViewCallbacks callbacks;

	public StickyListViewGlobalLayoutListener(View sticky, View placeholder, ObservableListView list,
			StickyListViewCallbacks callbacks) {
		this.sticky = sticky;
		this.placeholder = placeholder;
		this.callbacks = callbacks;
	}

	@Override
	public void onGlobalLayout() {
		ViewGroup.LayoutParams lp = placeholder.getLayoutParams();
		if (sticky.getHeight() > 0 && lp != null && lp.height != sticky.getHeight()) {
			lp.height = sticky.getHeight();
			placeholder.setLayoutParams(lp);
		}
		callbacks.onScrollChanged();
	}
}
