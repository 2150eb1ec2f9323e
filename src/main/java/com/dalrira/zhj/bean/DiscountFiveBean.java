/*
 * Holds one discounted product: an integer product_id, which reads 0 when unset, plus string
 * state, product name, discountPrice and image, all behind getters only.
 */
package com.dalrira.zhj.bean;

import java.io.Serializable;

public class DiscountFiveBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private int product_id;
	private String state;
	private String product_name;
	private String discountPrice;
	private String image;

	public int getProduct_id() {
		return product_id;
	}

	public String getState() {
		return state;
	}

	public String getProduct_name() {
		return product_name;
	}

	public String getDiscountPrice() {
		return discountPrice;
	}

	public String getImage() {
		return image;
	}

}
