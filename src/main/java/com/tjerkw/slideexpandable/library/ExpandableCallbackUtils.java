/*
 * Holds one expandable-list callback for the whole process: getInstance creates the single
 * instance the first time it is called, and the setter and getter share the callback through it.
 */
package com.tjerkw.slideexpandable.library;

public class ExpandableCallbackUtils {

	private static ExpandableCallbackUtils INSTANCE = null;
	/**
	 * Stays null until setCallback runs.
	 */
	private AbstractSlideExpandableListAdapter.ExpandableCallback callback;

	private ExpandableCallbackUtils() {
	}

	public static ExpandableCallbackUtils getInstance() {
		if (INSTANCE == null) {
			INSTANCE = new ExpandableCallbackUtils();
		}
		return INSTANCE;
	}

	public void setCallback(AbstractSlideExpandableListAdapter.ExpandableCallback callback) {
		this.callback = callback;
	}

	public AbstractSlideExpandableListAdapter.ExpandableCallback getCallback() {
		return callback;
	}

}
