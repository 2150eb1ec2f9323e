/*
 * Holds the outcome of a submit: state, result, order_id, order_money and type as strings, plus a
 * list of SubmitBean products. State is a string here rather than an int, so compare it with
 * equals, not ==.
 */
package com.dalrira.zhj.bean;

import java.io.Serializable;
import java.util.List;

public class SubmitBeans implements Serializable {
	private static final long serialVersionUID = 1L;
	private String state;
	private String result;
	private String order_id;
	private String order_money;
	private String type;
	private List<SubmitBean> products;

	public String getState() {
		return state;
	}

	public String getResult() {
		return result;
	}

	public String getOrder_id() {
		return order_id;
	}

	public String getOrder_money() {
		return order_money;
	}

	public String getType() {
		return type;
	}

	public List<SubmitBean> getProducts() {
		return products;
	}

}
