/*
 * The same state and result string pair as AddOrDelAddressBeans, both read through getters.
 */
package com.dalrira.zhj.bean;

import java.io.Serializable;

public class AvailableBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String state;
	private String result;

	public String getState() {
		return state;
	}

	public String getResult() {
		return result;
	}

}
