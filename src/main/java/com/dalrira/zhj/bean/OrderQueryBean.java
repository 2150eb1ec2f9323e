package com.dalrira.zhj.bean;

import java.io.Serializable;

public class OrderQueryBean implements Serializable {
	private static final long serialVersionUID = 1L;
	public String order_id;
	public String image;
	public String product_name;
	public String amount;
	public String price;
	public String money;
	public String deduct;
	public String time;
	public String state;
	public String critique;

	public String getOrder_id() {
		return order_id;
	}

	public String getImage() {
		return image;
	}

	public String getProduct_name() {
		return product_name;
	}

	public String getAmount() {
		return amount;
	}

	public String getPrice() {
		return price;
	}

	public String getMoney() {
		return money;
	}

	public String getDeduct() {
		return deduct;
	}

	public String getTime() {
		return time;
	}

	public String getState() {
		return state;
	}

	public String getCritique() {
		return critique;
	}

}
