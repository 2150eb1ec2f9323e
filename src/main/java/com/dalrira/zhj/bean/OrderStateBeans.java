/*
 * Pairs an integer state with an OrderStateResultBean result; neither field has a setter.
 */
package com.dalrira.zhj.bean;

import java.io.Serializable;

public class OrderStateBeans implements Serializable {
	private static final long serialVersionUID = 1L;
	private int state;
	private OrderStateResultBean result;

	public int getState() {
		return state;
	}

	public OrderStateResultBean getResult() {
		return result;
	}

}
