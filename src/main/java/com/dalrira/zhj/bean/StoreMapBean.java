/*
 * Holds the list of StoreMapPointBean entries under points; getPoints returns that list itself.
 */
package com.dalrira.zhj.bean;

import java.io.Serializable;
import java.util.List;

public class StoreMapBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private List<StoreMapPointBean> points;

	public List<StoreMapPointBean> getPoints() {
		return points;
	}

}
