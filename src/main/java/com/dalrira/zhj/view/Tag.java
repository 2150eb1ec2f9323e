/*
 * Serializable data holder for one item of a tag bar: an id, a title, a checked flag and drawable
 * resource ids for the left, right and background images.
 */
package com.dalrira.zhj.view;

import java.io.Serializable;

/**
 * 标签栏
 */
public class Tag implements Serializable {
	/**
	 * A fixed serialVersionUID keeps serialized tags readable as long as the fields stay
	 * compatible.
	 */
	private static final long serialVersionUID = 2684657309332033242L;
	private boolean isChecked;
	private int leftDrawableResId;
	private int rightDrawableResId;
	private int backgroundResId;
	private int id;
	private String title;

	/**
	 * Leaves every resource id and the id at 0, isChecked false and title null.
	 */
	public Tag() {

	}
	/**
	 * Only id and title are set here; the drawables and the checked flag keep their defaults.
	 */
	public Tag( int id,String title) {
		this.id = id;
		this.title = title;
	}
	public int getBackgroundResId() {
		return backgroundResId;
	}

	public int getId() {
		return id;
	}

	public int getLeftDrawableResId() {
		return leftDrawableResId;
	}

	public int getRightDrawableResId() {
		return rightDrawableResId;
	}

	public String getTitle() {
		return title;
	}

	public boolean isChecked() {
		return isChecked;
	}

	public void setBackgroundResId(int backgroundResId) {
		this.backgroundResId = backgroundResId;
	}

	public void setChecked(boolean isChecked) {
		this.isChecked = isChecked;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setLeftDrawableResId(int leftDrawableResId) {
		this.leftDrawableResId = leftDrawableResId;
	}

	public void setRightDrawableResId(int rightDrawableResId) {
		this.rightDrawableResId = rightDrawableResId;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
