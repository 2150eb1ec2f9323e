package com.dalrira.zhj.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Counts down to an end time once a second, shown as mm:ss (h:mm:ss past an hour). At zero it
 * stops and calls ClockListener.timeEnd. setEndTime restarts it.
 */
public class CustomDigitalClock extends TextView {

	private long endTime;
	private ClockListener clockListener;

	private final Runnable ticker = new Runnable() {
		@Override
		public void run() {
			tick();
		}
	};

	public CustomDigitalClock(Context context) {
		super(context);
	}

	public CustomDigitalClock(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * endTime is in epoch milliseconds. A recycled view drops the countdown it was running.
	 */
	public void setEndTime(long endTime) {
		this.endTime = endTime;
		removeCallbacks(ticker);
		tick();
	}

	public void setClockListener(ClockListener clockListener) {
		this.clockListener = clockListener;
	}

	/**
	 * Stops while the view is not visible, so a recycled row that hid the clock gets no timeEnd.
	 */
	private void tick() {
		if (getVisibility() != VISIBLE) {
			return;
		}
		long left = (endTime - System.currentTimeMillis() + 999) / 1000;
		if (left <= 0) {
			setText("00:00");
			if (clockListener != null) {
				clockListener.timeEnd();
			}
			return;
		}
		long h = left / 3600, m = left / 60 % 60, s = left % 60;
		setText(h > 0 ? String.format("%d:%02d:%02d", h, m, s) : String.format("%02d:%02d", m, s));
		postDelayed(ticker, 1000);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (endTime > 0) {
			removeCallbacks(ticker);
			tick();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		removeCallbacks(ticker);
		super.onDetachedFromWindow();
	}

	public interface ClockListener {
		void timeEnd();
	}
}
