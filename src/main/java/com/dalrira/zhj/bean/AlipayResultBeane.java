/*
 * Serializable holder for one AlipayResultMsgBean in the public field resultMsg, which is also
 * reachable through a getter and a setter.
 */
package com.dalrira.zhj.bean;

import java.io.Serializable;

public class AlipayResultBeane implements Serializable{
	
	private static final long serialVersionUID = 1L;
	public AlipayResultMsgBean resultMsg;
	public static long getSerialVersionUID() {
		return serialVersionUID;
	}
	public AlipayResultMsgBean getResultMsg() {
		return resultMsg;
	}
	public void setResultMsg(AlipayResultMsgBean resultMsg) {
		this.resultMsg = resultMsg;
	}
	

}
