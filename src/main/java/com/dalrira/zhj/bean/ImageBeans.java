/*
 * Serializable wrapper pairing an int state with a list of ImageBean in result. Both fields are
 * private and reached only through the getter and setter pairs.
 */
package com.dalrira.zhj.bean;

import java.io.Serializable;
import java.util.List;

public class ImageBeans implements Serializable {
	private static final long serialVersionUID = 1L;
	
	public static long getSerialVersionUID() {
		return serialVersionUID;
	}

	private int state;
	 
	 private List<ImageBean> result;

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public List<ImageBean> getResult() {
		return result;
	}

	public void setResult(List<ImageBean> result) {
		this.result = result;
	}

	
	
}
