/*
 * Holds five string values for one order as public fields with getters and setters; OrderInfoBeans
 * wraps a single instance of it under OrderInfo.
 */
package com.dalrira.zhj.bean;

import java.io.Serializable;

/**
 * 
 * 类描述: 记录订单号
 * 
 */
public class OrderInfoBean implements Serializable {

	/**
	 * The fixed value 1 is used as the serialization version instead of one computed from the
	 * class shape.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * Each field is public as well as having accessors, so callers can bypass the setters; nothing
	 * here checks or converts the strings.
	 */
	public String state;
	public String deduct;
	public String todaytotal;
	public String scoretoral;
	public String order_id;
	public String getState() {
		return state;
	}
	public void setState(String state) {
		this.state = state;
	}
	public String getDeduct() {
		return deduct;
	}
	public void setDeduct(String deduct) {
		this.deduct = deduct;
	}
	public String getTodaytotal() {
		return todaytotal;
	}
	public void setTodaytotal(String todaytotal) {
		this.todaytotal = todaytotal;
	}
	public String getScoretoral() {
		return scoretoral;
	}
	public void setScoretoral(String scoretoral) {
		this.scoretoral = scoretoral;
	}
	public String getOrder_id() {
		return order_id;
	}
	public void setOrder_id(String order_id) {
		this.order_id = order_id;
	}
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	
	
	

}
