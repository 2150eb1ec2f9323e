package com.dalrira.zhj.bean;

import java.io.Serializable;

public class SellProductsBeans implements Serializable {
	private static final long serialVersionUID = 1L;
	private int product_id;
	private String product_name;
	private String price;
	private int amount;
	private String image;
	private String bigImage;
	private String remark;
	private String sort;
	private int singleType;
	/**
	 * These three ints read 0 when unset; nothing in this class gives meaning to other values, so
	 * callers decide how to test them.
	 */
	private int ifnew;
	private int ifspicy;
	private int iffacia;

	public int getProduct_id() {
		return product_id;
	}

	public void setProduct_id(int product_id) {
		this.product_id = product_id;
	}

	public String getProduct_name() {
		return product_name;
	}

	public void setProduct_name(String product_name) {
		this.product_name = product_name;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public int getAmount() {
		return amount;
	}

	public void setAmount(int amount) {
		this.amount = amount;
	}

	public String getImage() {
		return image;
	}

	public String getBigImage() {
		return bigImage;
	}

	public String getRemark() {
		return remark;
	}

	public String getSort() {
		return sort;
	}

	public void setSort(String sort) {
		this.sort = sort;
	}

	public int getSingleType() {
		return singleType;
	}

	public int getIfnew() {
		return ifnew;
	}

	public int getIfspicy() {
		return ifspicy;
	}

	public int getIffacia() {
		return iffacia;
	}

}
