/*
 * Groups a CouponsNewBean, an UpInfoNewBean and a return_money string, each public with accessors
 * and null until set.
 */
package com.dalrira.zhj.bean;

import java.io.Serializable;

public class UserNewInfoBean implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * 优惠券
	 */
	public CouponsNewBean coupons;
	
	/**
	 * 升级
	 */
	public UpInfoNewBean upInfo;
	/**
	 * 返现余额
	 */
	public String return_money;
	
	public CouponsNewBean getCoupons() {
		return coupons;
	}
	public void setCoupons(CouponsNewBean coupons) {
		this.coupons = coupons;
	}
	public UpInfoNewBean getUpInfo() {
		return upInfo;
	}
	public void setUpInfo(UpInfoNewBean upInfo) {
		this.upInfo = upInfo;
	}
	/**
	 * return_money is held as a String, so any sum or comparison needs parsing first.
	 */
	public String getReturn_money() {
		return return_money;
	}
	public void setReturn_money(String return_money) {
		this.return_money = return_money;
	}
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	
	
}
