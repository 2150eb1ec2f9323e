/*
 * Holds one integral entry as three strings, type, datetime and integral; FriendDetailBeans keeps
 * a list of these.
 */
package com.dalrira.zhj.bean;

import java.io.Serializable;

public class FriendDetailBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String type;
	private String datetime;
	private String integral;

	public String getType() {
		return type;
	}

	public String getDatetime() {
		return datetime;
	}

	public String getIntegral() {
		return integral;
	}

}
