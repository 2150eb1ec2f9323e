package com.dalrira.zhj.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ToggleButton;

import java.util.ArrayList;

/**
 * A bar of toggle buttons, one per panel. Checking a button opens its panel in a PopupWindow
 * under the bar and closes any other. The panels implement ExpandTabViewBaseAction and are told
 * by show() and hide().
 */
public class ExpandTabView extends LinearLayout {

	private final ArrayList<ToggleButton> buttons = new ArrayList<ToggleButton>();
	private final ArrayList<View> panels = new ArrayList<View>();
	private PopupWindow popup;
	private int openPosition = -1;

	public ExpandTabView(Context context) {
		super(context);
		setOrientation(HORIZONTAL);
	}

	public ExpandTabView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
	}

	/**
	 * Builds one button per title; panel i opens under button i.
	 */
	public void setValue(ArrayList<String> titles, ArrayList<View> views) {
		onPressBack();
		buttons.clear();
		panels.clear();
		for (int i = 0; i < views.size(); i++) {
			final int position = i;
			ToggleButton button = new ToggleButton(getContext());
			addView(button, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
			buttons.add(button);
			panels.add(views.get(i));
			setTitle(titles.get(i), i);
			button.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					boolean open = openPosition == position;
					onPressBack();
					if (!open) {
						show(position);
					}
				}
			});
		}
	}

	public void setTitle(String title, int position) {
		ToggleButton button = buttons.get(position);
		button.setTextOn(title);
		button.setTextOff(title);
		button.setText(title);
	}

	public String getTitle(int position) {
		return buttons.get(position).getText().toString();
	}

	private void show(int position) {
		View panel = panels.get(position);
		popup = new PopupWindow(panel, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		popup.showAsDropDown(this);
		openPosition = position;
		buttons.get(position).setChecked(true);
		if (panel instanceof ExpandTabViewBaseAction) {
			((ExpandTabViewBaseAction) panel).show();
		}
	}

	/**
	 * Closes the open panel. Returns false when none was open.
	 */
	public boolean onPressBack() {
		if (openPosition < 0) {
			return false;
		}
		popup.dismiss();
		// Dismissing leaves the panel in the popup's container; it is freed for the next popup.
		View panel = panels.get(openPosition);
		if (panel.getParent() instanceof ViewGroup) {
			((ViewGroup) panel.getParent()).removeView(panel);
		}
		buttons.get(openPosition).setChecked(false);
		if (panel instanceof ExpandTabViewBaseAction) {
			((ExpandTabViewBaseAction) panel).hide();
		}
		popup = null;
		openPosition = -1;
		return true;
	}
}
