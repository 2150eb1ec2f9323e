/*
 * Pairs an integer state, 0 when unset, with an OrderStaffDetailResultBean result, both readable
 * through getters only.
 */
package com.dalrira.zhj.bean;

import java.io.Serializable;

public class OrderStaffDetailBeans implements Serializable {
	private static final long serialVersionUID = 1L;
	private int state;
	private OrderStaffDetailResultBean result;

	public int getState() {
		return state;
	}

	public OrderStaffDetailResultBean getResult() {
		return result;
	}

}
