/*
 * Holds one remark with its time, both strings, exposed through getters only.
 */
package com.dalrira.zhj.bean;

import java.io.Serializable;

public class OrderStateBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String remark;
	private String time;

	public String getRemark() {
		return remark;
	}

	public String getTime() {
		return time;
	}

}
