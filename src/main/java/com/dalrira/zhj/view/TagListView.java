/*
 * setTags builds one TagView per Tag. onMeasure and onLayout walk the children with the same wrap
 * rule, so the measured height matches the rows that get placed. The 8 dp spacing serves as tag
 * padding, as the gap between tags and rows, and as the base of the default background. The
 * listener is read when a tag is clicked, and it gets both the view and its Tag.
 */
package com.dalrira.zhj.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.dalrira.zhj.R;

import java.util.List;

/**
 * Lays out a TagView for every Tag left to right, starting a new line when a tag does not fit.
 */
public class TagListView extends ViewGroup {

	private final int spacing;
	private OnTagClickListener onTagClickListener;

	public TagListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		spacing = (int) (8 * getResources().getDisplayMetrics().density);
	}

	public void setOnTagClickListener(OnTagClickListener onTagClickListener) {
		this.onTagClickListener = onTagClickListener;
	}

	/**
	 * Replaces the shown tags. A tag's own background and drawables win over the defaults.
	 */
	public void setTags(List<Tag> tags) {
		removeAllViews();
		int pad = spacing;
		for (final Tag tag : tags) {
			final TagView tagView = new TagView(getContext());
			tagView.setText(tag.getTitle());
			tagView.setGravity(Gravity.CENTER);
			tagView.setTextColor(Color.DKGRAY);
			tagView.setPadding(pad, pad / 2, pad, pad / 2);
			if (tag.getBackgroundResId() != 0) {
				tagView.setBackgroundResource(tag.getBackgroundResId());
			} else {
				// tagBackground runs once per tag, so each view gets its own drawable, which
				// tracks that view's checked state.
				tagView.setBackgroundDrawable(tagBackground());
			}
			tagView.setCompoundDrawablesWithIntrinsicBounds(tag.getLeftDrawableResId(), 0, tag.getRightDrawableResId(), 0);
			tagView.setChecked(tag.isChecked());
			tagView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (onTagClickListener != null) {
						onTagClickListener.onTagClick(tagView, tag);
					}
				}
			});
			addView(tagView);
		}
	}

	/**
	 * Rounded outline when unchecked, filled with the bar colour when checked.
	 */
	protected Drawable tagBackground() {
		int color = ContextCompat.getColor(getContext(), R.color.action_bar_bg);
		StateListDrawable d = new StateListDrawable();
		// The checked state goes first, because the empty state set matches every state and
		// StateListDrawable uses the first match.
		d.addState(new int[] { android.R.attr.state_checked }, round(color, color));
		d.addState(new int[0], round(Color.WHITE, Color.LTGRAY));
		return d;
	}

	private GradientDrawable round(int fill, int stroke) {
		GradientDrawable g = new GradientDrawable();
		g.setColor(fill);
		// The stroke is an eighth of spacing but at least 1 px, and the corner radius is twice
		// spacing. With 16 px spacing that gives 2 px and 32 px.
		g.setStroke(Math.max(1, spacing / 8), stroke);
		g.setCornerRadius(spacing * 2);
		return g;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// With no width limit, no tag ever wraps and all of them sit on one line.
		int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
				: MeasureSpec.getSize(widthMeasureSpec);
		int inner = width - getPaddingLeft() - getPaddingRight();
		int x = 0, lineHeight = 0, height = 0, widest = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			// A tag wider than the row is capped at the inner width, and its height is left
			// unbounded.
			child.measure(MeasureSpec.makeMeasureSpec(Math.max(0, inner), MeasureSpec.AT_MOST),
					MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			// The x > 0 test keeps a too-wide first tag on its own line, so no empty line appears
			// above it.
			if (x > 0 && x + child.getMeasuredWidth() > inner) {
				height += lineHeight + spacing;
				x = 0;
				lineHeight = 0;
			}
			x += child.getMeasuredWidth() + spacing;
			// x carries a gap after each tag, and that gap is removed here. Example: inner 100,
			// tags of 40, 40 and 30, spacing 8. x becomes 48 and then 96; 96 + 30 exceeds 100, so
			// the third tag starts line two. widest is 88.
			widest = Math.max(widest, x - spacing);
			lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
		}
		height += lineHeight + getPaddingTop() + getPaddingBottom();
		widest += getPaddingLeft() + getPaddingRight();
		setMeasuredDimension(resolveSize(widest, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int inner = r - l - getPaddingLeft() - getPaddingRight();
		int x = 0, y = getPaddingTop(), lineHeight = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			int w = child.getMeasuredWidth(), h = child.getMeasuredHeight();
			// This is the same wrap test as in onMeasure, but inner now comes from the laid-out
			// width.
			if (x > 0 && x + w > inner) {
				y += lineHeight + spacing;
				x = 0;
				lineHeight = 0;
			}
			child.layout(getPaddingLeft() + x, y, getPaddingLeft() + x + w, y + h);
			x += w + spacing;
			lineHeight = Math.max(lineHeight, h);
		}
	}

	public interface OnTagClickListener {
		void onTagClick(TagView tagView, Tag tag);
	}
}
