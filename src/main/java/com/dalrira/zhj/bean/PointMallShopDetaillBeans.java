/*
 * Wraps one list of PointMallShopDetaillBean under result; the list is stored by reference and
 * stays null until setResult is called.
 */
package com.dalrira.zhj.bean;

import java.io.Serializable;
import java.util.List;

public class PointMallShopDetaillBeans implements Serializable{
	
	private static final long serialVersionUID = 1L;
	
	private List<PointMallShopDetaillBean>result;

	public List<PointMallShopDetaillBean> getResult() {
		return result;
	}

	public void setResult(List<PointMallShopDetaillBean> result) {
		this.result = result;
	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	
	

}
