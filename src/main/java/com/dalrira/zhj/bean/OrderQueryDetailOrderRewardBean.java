/*
 * Carries two whole-number values, growth and integral, as public fields with accessors;
 * OrderQueryDetailResultBean holds a list of these under OrderReward.
 */
package com.dalrira.zhj.bean;

import java.io.Serializable;

public class OrderQueryDetailOrderRewardBean implements Serializable{
	private static final long serialVersionUID = 1L;
	
	/**
	 * Both ints read as 0 until set.
	 */
	public int growth;
	public int integral;
	
	
	
	public static long getSerialVersionUID() {
		return serialVersionUID;
	}
	
	public int getIntegral() {
		return integral;
	}
	public void setIntegral(int integral) {
		this.integral = integral;
	}
	public int getGrowth() {
		return growth;
	}
	public void setGrowth(int growth) {
		this.growth = growth;
	}
	

}
