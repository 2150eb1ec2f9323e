/*
 * Holds three public ratio fields that start at -1, so a value never set can be told apart from a
 * real 0; SearchInfoResultBean wraps one instance.
 */
package com.dalrira.zhj.bean;

import java.io.Serializable;

/**
 * 描述：用户搜账单录比例参数实体类
 */
public class SearchInfoBean implements Serializable{

	private static final long serialVersionUID = 1L;

	/**
	 * 分转化为元
	 */
	public float so_money=-1;
	/**
	 * 成长值百分比
	 */
	public int growth=-1;
	/**
	 * 商圈积分比例
	 */
	public float integral=-1;
	public float getSo_money() {
		return so_money;
	}
	public void setSo_money(float so_money) {
		this.so_money = so_money;
	}
	/**
	 * growth is an int while the other two are floats, so a fractional growth percentage cannot be
	 * stored here.
	 */
	public int getGrowth() {
		return growth;
	}
	public void setGrowth(int growth) {
		this.growth = growth;
	}
	public float getIntegral() {
		return integral;
	}
	public void setIntegral(float integral) {
		this.integral = integral;
	}
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	

}
