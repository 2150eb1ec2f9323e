/*
 * Replaces any adapter given to setAdapter with an AbstractSlideExpandableListAdapter that finds
 * each row's toggle and expandable part by id, so a row missing either id is shown unchanged.
 * initExpandableCallback hands the callback to ExpandableCallbackUtils, which is where the
 * wrapper's click handler reads it on every toggle. Each setAdapter call makes a new wrapper, so
 * the remembered open row starts empty again.
 */
package com.tjerkw.slideexpandable.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.dalrira.zhj.R;

/**
 * A ListView whose rows expand: R.id.expandable_toggle_button shows or hides R.id.expandable.
 */
public class ActionSlideExpandableListView extends ListView {

	public ActionSlideExpandableListView(Context context) {
		super(context);
	}

	public ActionSlideExpandableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ActionSlideExpandableListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// The list holds the wrapper, not the adapter passed in; getWrappedAdapter on the wrapper
		// gives the original back.
		super.setAdapter(new AbstractSlideExpandableListAdapter(adapter) {
			@Override
			public View getExpandToggleButton(View parent) {
				return parent.findViewById(R.id.expandable_toggle_button);
			}

			@Override
			public View getExpandableView(View parent) {
				return parent.findViewById(R.id.expandable);
			}
		});
	}

	/**
	 * The callback fires on every expand or collapse of a row.
	 */
	public void initExpandableCallback(AbstractSlideExpandableListAdapter.ExpandableCallback callback) {
		ExpandableCallbackUtils.getInstance().setCallback(callback);
	}
}
