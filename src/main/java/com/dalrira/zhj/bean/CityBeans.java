/*
 * Wraps an integer state with a CityResultBean whose getCity list holds the CityBean entries.
 */
package com.dalrira.zhj.bean;

import java.io.Serializable;

public class CityBeans implements Serializable {
	private static final long serialVersionUID = 1L;
	private int state;
	private CityResultBean result;

	public int getState() {
		return state;
	}

	public CityResultBean getResult() {
		return result;
	}

}
