/*
 * Wraps one ShareBean under the SharInfo property, which is null until setSharInfo is called.
 */
package com.dalrira.zhj.bean;

import java.io.Serializable;

public class ShareBeans implements Serializable {

	private static final long serialVersionUID = 1L;
	private ShareBean SharInfo;
	public ShareBean getSharInfo() {
		return SharInfo;
	}
	public void setSharInfo(ShareBean sharInfo) {
		SharInfo = sharInfo;
	}
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	

	

}
