/*
 * Pairs a string state with a single DiscountBean result, unlike DiscountBeans, whose result is a
 * list.
 */
package com.dalrira.zhj.bean;

import java.io.Serializable;

public class DiscountCheckBeans implements Serializable {
	private static final long serialVersionUID = 1L;
	private String state;
	private DiscountBean result;

	public String getState() {
		return state;
	}

	public DiscountBean getResult() {
		return result;
	}

}
