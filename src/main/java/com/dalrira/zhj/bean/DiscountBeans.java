/*
 * Wraps a list of DiscountBean entries under result; getResult returns the stored list itself, or
 * null.
 */
package com.dalrira.zhj.bean;

import java.io.Serializable;
import java.util.List;

public class DiscountBeans implements Serializable {
	private static final long serialVersionUID = 1L;
	private List<DiscountBean> result;

	public List<DiscountBean> getResult() {
		return result;
	}

}
