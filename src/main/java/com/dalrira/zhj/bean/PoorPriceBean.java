/*
 * Holds a city name and a poorPrice value, both as public strings with accessors.
 */
package com.dalrira.zhj.bean;

import java.io.Serializable;

public class PoorPriceBean implements Serializable{

	private static final long serialVersionUID = 1L;

	/**
	 * 城市名称
	 */
	public String city;
	/**
	 * Kept as a String, so any arithmetic on it needs parsing first.
	 */
	public String poorPrice;
	
	public String getCity() {
		return city;
	}
	public void setCity(String city) {
		this.city = city;
	}
	public String getPoorPrice() {
		return poorPrice;
	}
	public void setPoorPrice(String poorPrice) {
		this.poorPrice = poorPrice;
	}
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	
}
