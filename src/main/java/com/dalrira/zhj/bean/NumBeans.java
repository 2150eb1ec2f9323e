/*
 * Serializable wrapper holding an int state, an int info and a NumBean result. Each of the two
 * entries inside NumBean carries num, isRed and isShow, and both int fields here default to 0.
 */
package com.dalrira.zhj.bean;

import java.io.Serializable;

public class NumBeans implements Serializable {
	private static final long serialVersionUID = 1L;
	public static long getSerialVersionUID() {
		return serialVersionUID;
	}

	private NumBean result;

	public NumBean getResult() {
		return result;
	}

	public void setResult(NumBean result) {
		this.result = result;
	}
	private int state;
	public int getState() {
		return state;
	}
	public void setState(int state) {
		this.state = state;
	}
	private int info;
	public int getInfo() {
		return info;
	}
	public void setInfo(int info) {
		this.info = info;
	}

}
