/*
 * Adds nothing to Gallery: each constructor passes its arguments straight to the matching Gallery
 * constructor, so the view can be built from code or from layout XML.
 */
package com.dalrira.zhj.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Gallery;

/**
 * The picture gallery of the discount screen.
 */
@SuppressWarnings("deprecation")
public class PicGallery extends Gallery {

	public PicGallery(Context context) {
		super(context);
	}

	public PicGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PicGallery(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
