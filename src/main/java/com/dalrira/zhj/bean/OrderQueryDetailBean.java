package com.dalrira.zhj.bean;

import java.io.Serializable;

public class OrderQueryDetailBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String order_id;
	private String time;
	private String user_name;
	private String phone;
	private String linkMan;
	private String linkpPhone;
	private String address;
	private String remark;
	private String service_time;
	/**
	 * Money values kept as strings, so any arithmetic on them needs parsing first; couponAmount
	 * below is the only int field in the class.
	 */
	private String bill_total_price;
	private String money;
	private String freigt_money;
	/**
	 * Reads 0 when unset, so a missing value cannot be told apart from a real 0.
	 */
	private int couponAmount;
	/**
	 * The coupon itself, in the same DiscountBean shape used by DiscountBeans and
	 * DiscountCheckBeans.
	 */
	private DiscountBean coupon;
	private String payment;
	private String nine;
	private String dispatching;
	private String payables;
	private String disbursements;
	/**
	 * A single OrderQueryDetailorderListBean object, not a collection.
	 */
	private OrderQueryDetailorderListBean orderList;
	private String so_money;
	private String integral;
	private String growth;

	public String getOrder_id() {
		return order_id;
	}

	public String getTime() {
		return time;
	}

	public String getUser_name() {
		return user_name;
	}

	public String getPhone() {
		return phone;
	}

	public String getLinkMan() {
		return linkMan;
	}

	public String getLinkpPhone() {
		return linkpPhone;
	}

	public String getAddress() {
		return address;
	}

	public String getRemark() {
		return remark;
	}

	public String getService_time() {
		return service_time;
	}

	public String getBill_total_price() {
		return bill_total_price;
	}

	public String getMoney() {
		return money;
	}

	public String getFreigt_money() {
		return freigt_money;
	}

	public int getCouponAmount() {
		return couponAmount;
	}

	public DiscountBean getCoupon() {
		return coupon;
	}

	public String getPayment() {
		return payment;
	}

	public String getNine() {
		return nine;
	}

	public String getDispatching() {
		return dispatching;
	}

	public String getPayables() {
		return payables;
	}

	public String getDisbursements() {
		return disbursements;
	}

	public OrderQueryDetailorderListBean getOrderList() {
		return orderList;
	}

	public String getSo_money() {
		return so_money;
	}

	public String getIntegral() {
		return integral;
	}

	public String getGrowth() {
		return growth;
	}

}
