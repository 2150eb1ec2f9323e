/*
 * Holds two counts, totalcount and affordcount, as strings, so callers must parse them before
 * comparing or adding.
 */
package com.dalrira.zhj.bean;

import java.io.Serializable;

public class PointMallCountInfoBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String totalcount;
	private String affordcount;

	public String getTotalcount() {
		return totalcount;
	}

	public String getAffordcount() {
		return affordcount;
	}

}
