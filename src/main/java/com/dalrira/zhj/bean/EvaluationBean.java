/*
 * Pairs an integer state, 0 when unset, with a message string; both are read-only.
 */
package com.dalrira.zhj.bean;

import java.io.Serializable;

public class EvaluationBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private int state;
	private String msg;

	public int getState() {
		return state;
	}

	public String getMsg() {
		return msg;
	}

}
