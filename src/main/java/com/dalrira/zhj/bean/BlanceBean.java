/*
 * Carries one balance record as five strings with getters only; with no setters or constructor,
 * the fields can be filled only by reflection or Java deserialization.
 */
package com.dalrira.zhj.bean;

import java.io.Serializable;

public class BlanceBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String type;
	private String datetime;
	private String balance;
	private String changeNum;
	private String remark;

	public String getType() {
		return type;
	}

	public String getDatetime() {
		return datetime;
	}

	public String getBalance() {
		return balance;
	}

	public String getChangeNum() {
		return changeNum;
	}

	public String getRemark() {
		return remark;
	}

}
