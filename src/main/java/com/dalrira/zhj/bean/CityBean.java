/*
 * Pairs an integer city id, which reads 0 when unset, with the city name; both are read-only.
 */
package com.dalrira.zhj.bean;

import java.io.Serializable;

public class CityBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private int id;
	private String cityName;

	public int getId() {
		return id;
	}

	public String getCityName() {
		return cityName;
	}

}
