/*
 * Holds only a product_name string; SubmitBeans keeps a list of these.
 */
package com.dalrira.zhj.bean;

import java.io.Serializable;

public class SubmitBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String product_name;

	public String getProduct_name() {
		return product_name;
	}

}
