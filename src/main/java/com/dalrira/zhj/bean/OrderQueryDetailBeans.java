/*
 * Pairs an OrderQueryDetailResultBean result with one OrderQueryDetailBean orderInfo; either
 * getter returns null if that part was not filled.
 */
package com.dalrira.zhj.bean;

import java.io.Serializable;

public class OrderQueryDetailBeans implements Serializable {
	private static final long serialVersionUID = 1L;
	private OrderQueryDetailResultBean result;
	private OrderQueryDetailBean orderInfo;

	public OrderQueryDetailResultBean getResult() {
		return result;
	}

	public OrderQueryDetailBean getOrderInfo() {
		return orderInfo;
	}

}
