/*
 * Scales the view about its centre in two phases. initialize sets the duration, fill-after and
 * easing, so they replace any values set before the animation starts.
 */
package com.dalrira.zhj.view;

import android.graphics.Matrix;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Switches a view off like an old television: it flattens to a line, then shrinks to a point.
 */
public class TVOffAnimation extends Animation {

	private float centerX, centerY;

	@Override
	public void initialize(int width, int height, int parentWidth, int parentHeight) {
		super.initialize(width, height, parentWidth, parentHeight);
		setDuration(500);
		setFillAfter(true);
		setInterpolator(new AccelerateDecelerateInterpolator());
		centerX = width / 2f;
		centerY = height / 2f;
	}

	@Override
	protected void applyTransformation(float t, Transformation transformation) {
		Matrix matrix = transformation.getMatrix();
		if (t < 0.8f) {
			// Height goes from 1.01 at t 0 down to 0.01 at t 0.8, which leaves a thin line.
			matrix.preScale(1f, 1f - t / 0.8f + 0.01f, centerX, centerY);
		} else {
			// Width then goes from 1 at t 0.8 to 0 at t 1, while the height stays at 0.01.
			matrix.preScale(5f * (1f - t), 0.01f, centerX, centerY);
		}
	}
}
