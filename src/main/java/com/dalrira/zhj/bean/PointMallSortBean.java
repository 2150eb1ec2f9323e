/*
 * Holds a sort value and its count as strings; unlike most beans here it has setters, so callers
 * can build and change instances themselves.
 */
package com.dalrira.zhj.bean;

import java.io.Serializable;

public class PointMallSortBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String sort;
	private String count;

	public String getSort() {
		return sort;
	}

	public void setSort(String sort) {
		this.sort = sort;
	}

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}

}
