/*
 * Draws the ring inside the smaller side of the view, with its stroke kept within the bounds, and
 * puts the text at the centre. setProgress stores max, progress and label together and then
 * redraws.
 */
package com.dalrira.zhj.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.dalrira.zhj.R;

/**
 * A grey ring filled clockwise from the top by current/max, with a label in the middle. An empty
 * label shows "current/max".
 */
public class RoundProgressBar extends View {

	private int max;
	private int progress;
	private String label = "";
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF oval = new RectF();
	private final float ringWidth;

	public RoundProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = getResources().getDisplayMetrics().density;
		ringWidth = 4 * density;
		paint.setTextSize(12 * density);
		paint.setTextAlign(Paint.Align.CENTER);
	}

	public void setProgress(int max, int progress, String label) {
		this.max = max;
		this.progress = progress;
		this.label = label;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float cx = getWidth() / 2f, cy = getHeight() / 2f;
		// The radius is pulled in by half the stroke so that the ring's outer edge meets the view
		// edge. Example: a 100 px square at density 2 has ringWidth 8, so r = 50 - 4 = 46.
		float r = Math.min(cx, cy) - ringWidth / 2;
		int green = ContextCompat.getColor(getContext(), R.color.green);
		oval.set(cx - r, cy - r, cx + r, cy + r);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(ringWidth);
		paint.setColor(Color.LTGRAY);
		canvas.drawCircle(cx, cy, r, paint);
		if (max > 0) {
			paint.setColor(green);
			// The sweep starts at -90, which is twelve o'clock, and is capped at a full turn. max
			// 0 skips the arc so nothing is divided by zero. Example: 3 of 4 sweeps 270 degrees.
			canvas.drawArc(oval, -90, 360f * Math.min(progress, max) / max, false, paint);
		}
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(progress >= max ? green : Color.DKGRAY);
		String text = label == null || label.length() == 0 ? progress + "/" + max : label;
		// Moving the baseline by half of descent plus ascent centres the glyphs vertically on cy.
		canvas.drawText(text, cx, cy - (paint.descent() + paint.ascent()) / 2, paint);
	}
}
