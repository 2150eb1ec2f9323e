package com.dalrira.zhj.bean;

import java.io.Serializable;

public class PointMallShopBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String product_id;
	private String product_name;
	private String image;
	private String price;
	private String point;
	private boolean afford;

	public String getProduct_id() {
		return product_id;
	}

	public String getProduct_name() {
		return product_name;
	}

	public String getImage() {
		return image;
	}

	public String getPrice() {
		return price;
	}

	public String getPoint() {
		return point;
	}

	/**
	 * Named getAfford rather than isAfford; returns false when afford was never set.
	 */
	public boolean getAfford() {
		return afford;
	}

}
