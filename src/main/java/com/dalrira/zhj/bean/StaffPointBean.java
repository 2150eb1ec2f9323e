/*
 * Holds two strings, x and y, behind getters; StoreMapPointBean has the same shape.
 */
package com.dalrira.zhj.bean;

import java.io.Serializable;

public class StaffPointBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String x;
	private String y;

	public String getX() {
		return x;
	}

	public String getY() {
		return y;
	}

}
