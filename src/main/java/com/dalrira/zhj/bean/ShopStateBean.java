/*
 * Holds a state and a p_remark string, both read-only once filled.
 */
package com.dalrira.zhj.bean;

import java.io.Serializable;

public class ShopStateBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String state;
	private String p_remark;

	public String getState() {
		return state;
	}

	public String getP_remark() {
		return p_remark;
	}

}
