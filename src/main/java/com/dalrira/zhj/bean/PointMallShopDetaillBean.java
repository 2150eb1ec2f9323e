/*
 * Holds the detail of one item: name, image, a separate longimage, price and point, all strings
 * behind getters only; unlike PointMallShopBean it carries no product id.
 */
package com.dalrira.zhj.bean;

import java.io.Serializable;

public class PointMallShopDetaillBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String product_name;
	private String image;
	private String longimage;
	private String price;
	private String point;

	public String getProduct_name() {
		return product_name;
	}

	public String getImage() {
		return image;
	}

	public String getLongimage() {
		return longimage;
	}

	public String getPrice() {
		return price;
	}

	public String getPoint() {
		return point;
	}

}
