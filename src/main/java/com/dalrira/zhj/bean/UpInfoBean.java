/*
 * Holds a task and an integral string; UserInfoBeans carries one of these under upInfo.
 */
package com.dalrira.zhj.bean;

import java.io.Serializable;

public class UpInfoBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String task;
	private String integral;

	public String getTask() {
		return task;
	}

	public String getIntegral() {
		return integral;
	}

}
