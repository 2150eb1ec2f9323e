/*
 * Pairs a SellResultBean result with the list of SellBean products; getProducts returns the stored
 * list, or null when unset.
 */
package com.dalrira.zhj.bean;

import java.io.Serializable;
import java.util.List;

public class SellBeans implements Serializable {
	private static final long serialVersionUID = 1L;
	private SellResultBean result;
	private List<SellBean> products;

	public SellResultBean getResult() {
		return result;
	}

	public List<SellBean> getProducts() {
		return products;
	}

}
