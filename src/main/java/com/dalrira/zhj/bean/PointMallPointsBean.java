/*
 * Pairs two strings, pointarea and count, with accessors; PointMallShopBeans holds a list of these
 * under points.
 */
package com.dalrira.zhj.bean;

/**
 * 
 * 类描述: 积分实体类
 */
public class PointMallPointsBean {
	
	// 区域
	private String pointarea;
	
	public String getPointarea() {
		return pointarea;
	}

	public void setPointarea(String pointarea) {
		this.pointarea = pointarea;
	}

	/**
	 * count is a String, so any numeric use needs parsing.
	 */
	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}

	// 数量
	private String count;
	

}
