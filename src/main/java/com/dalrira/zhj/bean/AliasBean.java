/*
 * A reply holding a state string and a resultMsg text, both private with getters only.
 */
package com.dalrira.zhj.bean;

import java.io.Serializable;

public class AliasBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String state;
	private String resultMsg;

	public String getState() {
		return state;
	}

	public String getResultMsg() {
		return resultMsg;
	}

}
