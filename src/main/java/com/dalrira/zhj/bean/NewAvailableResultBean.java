/*
 * Holds an ssuid string and an integer userType, which reads 0 when unset.
 */
package com.dalrira.zhj.bean;

import java.io.Serializable;

public class NewAvailableResultBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String ssuid;
	private int userType;

	public String getSsuid() {
		return ssuid;
	}

	public int getUserType() {
		return userType;
	}

}
