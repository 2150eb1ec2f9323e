/*
 * Holds the list of CityBean entries; getCity returns the stored list itself, not a copy, or null.
 */
package com.dalrira.zhj.bean;

import java.io.Serializable;
import java.util.List;

public class CityResultBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private List<CityBean> city;

	public List<CityBean> getCity() {
		return city;
	}

}
