/*
 * Measures and draws a row of count dots whose radius and gap scale with screen density. setCount
 * changes the size, so it asks for a new layout; setSeletion only redraws. selection is not
 * checked against count, so a value outside 0..count-1 leaves every dot grey.
 */
package com.dalrira.zhj.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of dots, one per page, with the selected one drawn white and the others grey.
 */
public class FlowIndicator extends View {

	private int count;
	private int selection;
	private final float radius;
	private final float space;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public FlowIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = getResources().getDisplayMetrics().density;
		radius = 3 * density;
		space = 6 * density;
	}

	public void setCount(int count) {
		this.count = count;
		requestLayout();
		invalidate();
	}

	public void setSeletion(int selection) {
		this.selection = selection;
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The row is count diameters plus count-1 gaps, and Math.max keeps zero dots at zero
		// width. Example at density 2: radius 6 and space 12, so three dots take 36 + 24 = 60 px,
		// plus padding.
		int w = (int) (count * 2 * radius + Math.max(0, count - 1) * space) + getPaddingLeft() + getPaddingRight();
		int h = (int) (2 * radius) + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The row is centred in the view.
		float x = (getWidth() - (count * 2 * radius + Math.max(0, count - 1) * space)) / 2 + radius;
		float y = getHeight() / 2f;
		for (int i = 0; i < count; i++) {
			paint.setColor(i == selection ? Color.WHITE : Color.GRAY);
			canvas.drawCircle(x + i * (2 * radius + space), y, radius, paint);
		}
	}
}
