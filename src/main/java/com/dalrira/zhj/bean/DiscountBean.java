/*
 * Holds one discount entry as eight strings: c_id, type, amount, spend, build, valid, the product
 * name and the user id, all read through getters only. The same type is nested in DiscountBeans,
 * DiscountCheckBeans and OrderQueryDetailBean.
 */
package com.dalrira.zhj.bean;

import java.io.Serializable;

public class DiscountBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String c_id;
	private String type;
	private String amount;
	private String spend;
	private String build;
	private String valid;
	private String product_name;
	private String user_id;

	public String getC_id() {
		return c_id;
	}

	public String getType() {
		return type;
	}

	public String getAmount() {
		return amount;
	}

	public String getSpend() {
		return spend;
	}

	public String getBuild() {
		return build;
	}

	public String getValid() {
		return valid;
	}

	public String getProduct_name() {
		return product_name;
	}

	public String getUser_id() {
		return user_id;
	}

}
