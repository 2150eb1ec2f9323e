/*
 * Serializable pair of a NumCouponBean in coupon and a NumBillBean in bill. It is the result
 * payload that NumBeans wraps.
 */
package com.dalrira.zhj.bean;

import java.io.Serializable;

public class NumBean implements Serializable {
	private static final long serialVersionUID = 1L;
	public static long getSerialVersionUID() {
		return serialVersionUID;
	}
	public NumCouponBean coupon;
	public NumBillBean bill;
	public NumCouponBean getCoupon() {
		return coupon;
	}
	public void setCoupon(NumCouponBean coupon) {
		this.coupon = coupon;
	}
	public NumBillBean getBill() {
		return bill;
	}
	public void setBill(NumBillBean bill) {
		this.bill = bill;
	}
	

}
