/*
 * Holds one float total, public with accessors; OrderStaffDetailResultBean keeps a list of these
 * under sendUserNum.
 */
package com.dalrira.zhj.bean;

import java.io.Serializable;

public class SendUserNumBean implements Serializable{
	
	private static final long serialVersionUID = 1L;
	
	public float total;
	
	
	
	public static long getSerialVersionUID() {
		return serialVersionUID;
	}
	public float getTotal() {
		return total;
	}
	public void setTotal(float total) {
		this.total = total;
	}
	

}
