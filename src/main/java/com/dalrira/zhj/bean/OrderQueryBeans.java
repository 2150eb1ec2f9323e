/*
 * Holds the list of OrderQueryBean summaries under orderInfos; the getter returns that list
 * itself.
 */
package com.dalrira.zhj.bean;

import java.io.Serializable;
import java.util.List;

public class OrderQueryBeans implements Serializable {
	private static final long serialVersionUID = 1L;
	private List<OrderQueryBean> orderInfos;

	public List<OrderQueryBean> getOrderInfos() {
		return orderInfos;
	}

}
