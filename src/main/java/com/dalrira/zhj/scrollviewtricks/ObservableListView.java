package com.dalrira.zhj.scrollviewtricks;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * A ListView that tells its StickyListViewCallbacks whenever it scrolls.
 */
public class ObservableListView extends ListView {

	private StickyListViewCallbacks callbacks;

	public ObservableListView(Context context) {
		super(context);
	}

	public ObservableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ObservableListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setCallbacks(StickyListViewCallbacks callbacks) {
		this.callbacks = callbacks;
	}

	/**
	 * AbsListView calls this after every scroll step.
	 */
	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (callbacks != null) {
			callbacks.onScrollChanged();
		}
	}
}
