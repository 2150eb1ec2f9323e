/*
 * A reply that carries only an integer state, unlike the string states of the other replies.
 */
package com.dalrira.zhj.bean;

import java.io.Serializable;

public class AppPayCzBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private int state;

	public int getState() {
		return state;
	}

}
