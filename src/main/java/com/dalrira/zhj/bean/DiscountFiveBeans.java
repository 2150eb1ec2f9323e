/*
 * Serializable wrapper for a list of DiscountFiveBean kept in the field BuyingSprees, with a
 * getter, a setter and a serial id accessor.
 */
package com.dalrira.zhj.bean;

import java.io.Serializable;
import java.util.List;

public class DiscountFiveBeans implements Serializable {
	private static final long serialVersionUID = 1L;
	private List<DiscountFiveBean> BuyingSprees;

	public List<DiscountFiveBean> getBuyingSprees() {
		return BuyingSprees;
	}

	public void setBuyingSprees(List<DiscountFiveBean> buyingSprees) {
		BuyingSprees = buyingSprees;
	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	

}
