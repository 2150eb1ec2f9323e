/*
 * Holds the list of ReplyBean entries under resultMsg; the getter returns that list itself.
 */
package com.dalrira.zhj.bean;

import java.io.Serializable;
import java.util.List;

public class ReplyBeans implements Serializable {
	private static final long serialVersionUID = 1L;
	private List<ReplyBean> resultMsg;

	public List<ReplyBean> getResultMsg() {
		return resultMsg;
	}

}
