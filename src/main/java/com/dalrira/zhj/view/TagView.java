package com.dalrira.zhj.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CompoundButton;

/**
 * One tag of a TagListView: a checkable button with text, and no check mark of its own. The
 * background shows the checked state.
 */
public class TagView extends CompoundButton {

	public TagView(Context context) {
		super(context);
	}

	public TagView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
