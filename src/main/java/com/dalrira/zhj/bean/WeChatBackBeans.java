/*
 * Wraps one WeChatBackBean under the ResultInfo property; it is null until setResultInfo is
 * called.
 */
package com.dalrira.zhj.bean;

import java.io.Serializable;

public class WeChatBackBeans implements Serializable {

	private static final long serialVersionUID = 1L;
	private WeChatBackBean ResultInfo;
	public WeChatBackBean getResultInfo() {
		return ResultInfo;
	}
	public void setResultInfo(WeChatBackBean resultInfo) {
		ResultInfo = resultInfo;
	}
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	

	

}
