/*
 * Holds one context text with its time, both strings behind getters only.
 */
package com.dalrira.zhj.bean;

import java.io.Serializable;

public class WuLiuBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String context;
	private String time;

	public String getContext() {
		return context;
	}

	public String getTime() {
		return time;
	}

}
