/*
 * Holds a result string and a phone string, both read through getters only.
 */
package com.dalrira.zhj.bean;

import java.io.Serializable;

public class UserCheckBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String result;
	private String phone;

	public String getResult() {
		return result;
	}

	public String getPhone() {
		return phone;
	}

}
