/*
 * Holds a state string and a no string, each exposed through a getter only.
 */
package com.dalrira.zhj.bean;

import java.io.Serializable;

public class UpdateLoginBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String state;
	private String no;

	public String getState() {
		return state;
	}

	public String getNo() {
		return no;
	}

}
