package com.dalrira.zhj.bean;

import java.io.Serializable;

public class MyPrizeBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String image;
	private String product_name;
	private String point;
	private String price;
	private String c_time;
	private String state;
	private String url;
	/**
	 * Contact fields, followed by the three courier fields; each stays null until the object is
	 * filled.
	 */
	private String linkname;
	private String linkphone;
	private String address;
	private String courier;
	private String courier_key;
	private String courier_num;

	public String getImage() {
		return image;
	}

	public String getProduct_name() {
		return product_name;
	}

	public String getPoint() {
		return point;
	}

	public String getPrice() {
		return price;
	}

	public String getC_time() {
		return c_time;
	}

	public String getState() {
		return state;
	}

	public String getUrl() {
		return url;
	}

	public String getLinkname() {
		return linkname;
	}

	public String getLinkphone() {
		return linkphone;
	}

	public String getAddress() {
		return address;
	}

	public String getCourier() {
		return courier;
	}

	public String getCourier_key() {
		return courier_key;
	}

	public String getCourier_num() {
		return courier_num;
	}

}
