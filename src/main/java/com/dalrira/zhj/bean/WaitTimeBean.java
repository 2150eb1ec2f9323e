/*
 * Pairs an integer state with a result string, both read through getters only.
 */
package com.dalrira.zhj.bean;

import java.io.Serializable;

public class WaitTimeBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private int state;
	private String result;

	public int getState() {
		return state;
	}

	public String getResult() {
		return result;
	}

}
