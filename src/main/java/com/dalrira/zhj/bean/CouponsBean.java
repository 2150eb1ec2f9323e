/*
 * Holds two strings, x and q, exposed through getters only.
 */
package com.dalrira.zhj.bean;

import java.io.Serializable;

public class CouponsBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String x;
	private String q;

	public String getX() {
		return x;
	}

	public String getQ() {
		return q;
	}

}
