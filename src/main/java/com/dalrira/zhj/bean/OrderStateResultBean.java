/*
 * Wraps a single list of OrderStateBean under orderState; the list is kept by reference and is
 * null until setOrderState is called.
 */
package com.dalrira.zhj.bean;

import java.io.Serializable;
import java.util.List;

public class OrderStateResultBean implements Serializable{
	
	private static final long serialVersionUID = 1L;
	
	private List<OrderStateBean>orderState;
	
	
	
	public static long getSerialVersionUID() {
		return serialVersionUID;
	}

	public List<OrderStateBean> getOrderState() {
		return orderState;
	}

	public void setOrderState(List<OrderStateBean> orderState) {
		this.orderState = orderState;
	}

	
	

}
