package com.tjerkw.slideexpandable.library;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.WrapperListAdapter;

/**
 * Wraps a ListAdapter so that a row's toggle button shows or hides the row's expandable part.
 * At most one row is expanded: opening one closes the last. Each toggle fires the callback held
 * by ExpandableCallbackUtils. Rows without both views are left as they are.
 */
public abstract class AbstractSlideExpandableListAdapter implements WrapperListAdapter {

	private final ListAdapter wrapped;
	private int openPosition = -1;
	private View openView;

	public AbstractSlideExpandableListAdapter(ListAdapter wrapped) {
		this.wrapped = wrapped;
	}

	/** The view in parent that toggles it, or null. */
	public abstract View getExpandToggleButton(View parent);

	/** The part of parent that is shown or hidden, or null. */
	public abstract View getExpandableView(View parent);

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view = wrapped.getView(position, convertView, parent);
		View toggle = getExpandToggleButton(view);
		final View expandable = getExpandableView(view);
		if (toggle == null || expandable == null) {
			return view;
		}
		if (position == openPosition) {
			expandable.setVisibility(View.VISIBLE);
			openView = expandable;
		} else {
			expandable.setVisibility(View.GONE);
		}
		toggle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (openPosition == position) {
					expandable.setVisibility(View.GONE);
					openPosition = -1;
				} else {
					if (openView != null) {
						openView.setVisibility(View.GONE);
					}
					expandable.setVisibility(View.VISIBLE);
					openPosition = position;
					openView = expandable;
				}
				ExpandableCallback callback = ExpandableCallbackUtils.getInstance().getCallback();
				if (callback != null) {
					callback.callback(expandable, position);
				}
			}
		});
		return view;
	}

	@Override
	public ListAdapter getWrappedAdapter() {
		return wrapped;
	}

	@Override
	public boolean areAllItemsEnabled() {
		return wrapped.areAllItemsEnabled();
	}

	@Override
	public boolean isEnabled(int position) {
		return wrapped.isEnabled(position);
	}

	@Override
	public void registerDataSetObserver(DataSetObserver observer) {
		wrapped.registerDataSetObserver(observer);
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		wrapped.unregisterDataSetObserver(observer);
	}

	@Override
	public int getCount() {
		return wrapped.getCount();
	}

	@Override
	public Object getItem(int position) {
		return wrapped.getItem(position);
	}

	@Override
	public long getItemId(int position) {
		return wrapped.getItemId(position);
	}

	@Override
	public boolean hasStableIds() {
		return wrapped.hasStableIds();
	}

	@Override
	public int getItemViewType(int position) {
		return wrapped.getItemViewType(position);
	}

	@Override
	public int getViewTypeCount() {
		return wrapped.getViewTypeCount();
	}

	@Override
	public boolean isEmpty() {
		return wrapped.isEmpty();
	}

	public interface ExpandableCallback {
		void callback(View target, int position);
	}
}
