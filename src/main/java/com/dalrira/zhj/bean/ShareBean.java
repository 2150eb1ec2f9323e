/*
 * Holds a title and a value string, readable through getters only.
 */
package com.dalrira.zhj.bean;

import java.io.Serializable;

public class ShareBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String title;
	private String value;

	public String getTitle() {
		return title;
	}

	public String getValue() {
		return value;
	}

}
