/*
 * Groups three lists for one order detail query: OrderDetail, OrderStaff and OrderReward, each
 * with its own getter and setter. The lists are stored and returned by reference, so changes made
 * through a returned list show in this object.
 */
package com.dalrira.zhj.bean;

import java.io.Serializable;
import java.util.List;

public class OrderQueryDetailResultBean implements Serializable{
	
	private static final long serialVersionUID = 1L;
	
	/**
	 * Public, unlike the other two lists, so it can also be replaced without setOrderDetail; each
	 * list stays null until set.
	 */
	public List<OrderQueryDetailBean>OrderDetail;
	
	private List<OrderQueryDetailOrderStaffBean>OrderStaff;
	
	private List<OrderQueryDetailOrderRewardBean>OrderReward;

	public static long getSerialVersionUID() {
		return serialVersionUID;
	}
	
	public List<OrderQueryDetailBean> getOrderDetail() {
		return OrderDetail;
	}

	public void setOrderDetail(List<OrderQueryDetailBean> orderDetail) {
		OrderDetail = orderDetail;
	}

	public List<OrderQueryDetailOrderRewardBean> getOrderReward() {
		return OrderReward;
	}

	public void setOrderReward(List<OrderQueryDetailOrderRewardBean> orderReward) {
		OrderReward = orderReward;
	}

	public List<OrderQueryDetailOrderStaffBean> getOrderStaff() {
		return OrderStaff;
	}

	public void setOrderStaff(List<OrderQueryDetailOrderStaffBean> orderStaff) {
		OrderStaff = orderStaff;
	}

}
