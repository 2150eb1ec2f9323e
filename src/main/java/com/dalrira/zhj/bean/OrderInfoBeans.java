/*
 * Wraps one OrderInfoBean under the OrderInfo property, so a single order can be carried and
 * serialized as one object.
 */
package com.dalrira.zhj.bean;

import java.io.Serializable;

public class OrderInfoBeans implements Serializable {

	private static final long serialVersionUID = 1L;
	private OrderInfoBean OrderInfo;
	public OrderInfoBean getOrderInfo() {
		return OrderInfo;
	}
	public void setOrderInfo(OrderInfoBean orderInfo) {
		OrderInfo = orderInfo;
	}
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	
	

}
