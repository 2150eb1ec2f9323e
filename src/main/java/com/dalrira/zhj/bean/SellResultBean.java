/*
 * Groups a list of SellBean products, one SellRestrictionBean and an integer cityid. productList
 * and restriction are public and null until set, while cityid is private and reads as 0 until set.
 */
package com.dalrira.zhj.bean;

import java.io.Serializable;
import java.util.List;

public class SellResultBean implements Serializable{
	
	private static final long serialVersionUID = 1L;
	
	public List<SellBean>productList;
	
    public SellRestrictionBean restriction;
    
    private int cityid;

	public static long getSerialVersionUID() {
		return serialVersionUID;
	}
	
	public int getCityid() {
		return cityid;
	}

	public void setCityid(int cityid) {
		this.cityid = cityid;
	}

	public List<SellBean> getProductList() {
		return productList;
	}

	public void setProductList(List<SellBean> productList) {
		this.productList = productList;
	}

	public SellRestrictionBean getRestriction() {
		return restriction;
	}

	public void setRestriction(SellRestrictionBean restriction) {
		this.restriction = restriction;
	}

}
