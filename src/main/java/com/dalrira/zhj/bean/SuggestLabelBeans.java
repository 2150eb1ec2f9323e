/*
 * Wraps one SuggestLabelResultBean under result, read through getResult only.
 */
package com.dalrira.zhj.bean;

import java.io.Serializable;

public class SuggestLabelBeans implements Serializable {
	private static final long serialVersionUID = 1L;
	private SuggestLabelResultBean result;

	public SuggestLabelResultBean getResult() {
		return result;
	}

}
