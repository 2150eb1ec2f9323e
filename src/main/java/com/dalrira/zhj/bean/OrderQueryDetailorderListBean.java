/*
 * Holds one product line of an order: product id, name and amount, all strings;
 * OrderQueryDetailBean holds exactly one of these.
 */
package com.dalrira.zhj.bean;

import java.io.Serializable;

public class OrderQueryDetailorderListBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String product_id;
	private String product_name;
	private String amount;

	public String getProduct_id() {
		return product_id;
	}

	public String getProduct_name() {
		return product_name;
	}

	public String getAmount() {
		return amount;
	}

}
