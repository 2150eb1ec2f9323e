/*
 * Serializable wrapper that pairs an int state with an AlipayResultBeane result. That result in
 * turn nests an AlipayResultMsgBean.
 */
package com.dalrira.zhj.bean;

import java.io.Serializable;

public class AlipayResultBeanes implements Serializable{
	private static final long serialVersionUID = 1L;
	public AlipayResultBeane result;
	public int state;
	public static long getSerialVersionUID() {
		return serialVersionUID;
	}
	public int getState() {
		return state;
	}
	public void setState(int state) {
		this.state = state;
	}
	public AlipayResultBeane getResult() {
		return result;
	}
	public void setResult(AlipayResultBeane result) {
		this.result = result;
	}
	
	
	
	

}
