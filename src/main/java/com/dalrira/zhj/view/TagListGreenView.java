package com.dalrira.zhj.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;

import com.dalrira.zhj.R;

/**
 * A TagListView whose tags use the green tag background. Its OnTagClickListener is the one
 * inherited from TagListView.
 */
public class TagListGreenView extends TagListView {

	public TagListGreenView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected Drawable tagBackground() {
		return ContextCompat.getDrawable(getContext(), R.drawable.tag_green_bg);
	}
}
