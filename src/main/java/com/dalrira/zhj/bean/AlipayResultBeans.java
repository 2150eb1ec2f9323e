/*
 * Serializable wrapper for one AlipayResultBean in the public field result, with a getter, a
 * setter and a serial id accessor.
 */
package com.dalrira.zhj.bean;

import java.io.Serializable;

public class AlipayResultBeans implements Serializable {
	private static final long serialVersionUID = 1L;
	public AlipayResultBean result;

	public AlipayResultBean getResult() {
		return result;
	}

	public void setResult(AlipayResultBean result) {
		this.result = result;
	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}

}
