/*
 * Wraps a list of WuLiuBean under data, stored by reference and null until setData is called.
 */
package com.dalrira.zhj.bean;

import java.io.Serializable;
import java.util.List;

public class WuLiuBeans implements Serializable {
	private static final long serialVersionUID = 1L;
	private List<WuLiuBean> data;

	public List<WuLiuBean> getData() {
		return data;
	}

	public void setData(List<WuLiuBean> data) {
		this.data = data;
	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}

}
