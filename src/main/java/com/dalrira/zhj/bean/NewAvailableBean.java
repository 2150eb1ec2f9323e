/*
 * Combines an integer state, a message, a NewAvailableResultBean result and a return_money string;
 * state reads 0 and the others null when absent.
 */
package com.dalrira.zhj.bean;

import java.io.Serializable;

public class NewAvailableBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private int state;
	private String msg;
	private NewAvailableResultBean result;
	private String return_money;

	public int getState() {
		return state;
	}

	public String getMsg() {
		return msg;
	}

	public NewAvailableResultBean getResult() {
		return result;
	}

	public String getReturn_money() {
		return return_money;
	}

}
