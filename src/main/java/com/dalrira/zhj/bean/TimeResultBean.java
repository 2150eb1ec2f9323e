/*
 * Holds a list of sendTime strings; getSendTime returns the list itself, or null.
 */
package com.dalrira.zhj.bean;

import java.io.Serializable;
import java.util.List;

public class TimeResultBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private List<String> sendTime;

	public List<String> getSendTime() {
		return sendTime;
	}

}
