package com.dalrira.zhj.bean;

import java.io.Serializable;
import java.util.List;

public class SellBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private int product_id;
	private String product_name;
	private String price;
	private int amount;
	private String image;
	private String bigImage;
	private String appImage;
	private String keyRemark;
	private String remark;
	/**
	 * An int, while singleMoney and singleName are strings; of the three only this one has a
	 * setter.
	 */
	private int single;
	private String singleMoney;
	private String singleName;
	private String type;
	/**
	 * A float, so it can hold fractional values such as 4.5; reads 0.0 when unset.
	 */
	private float starLevel;
	/**
	 * Nested products in the SellProductsBeans shape; getSortProducts returns this list itself, so
	 * changes made through it show in this bean.
	 */
	private List<SellProductsBeans> sortProducts;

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

	public String getAppImage() {
		return appImage;
	}

	public String getKeyRemark() {
		return keyRemark;
	}

	public String getRemark() {
		return remark;
	}

	public int getSingle() {
		return single;
	}

	public void setSingle(int single) {
		this.single = single;
	}

	public String getSingleMoney() {
		return singleMoney;
	}

	public String getSingleName() {
		return singleName;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public float getStarLevel() {
		return starLevel;
	}

	public List<SellProductsBeans> getSortProducts() {
		return sortProducts;
	}

}
