/*
 * Serializable bean carrying two money values, return_money and so_money, both stored as strings.
 * The fields are public and also have getters and setters.
 */
package com.dalrira.zhj.bean;

import java.io.Serializable;

public class NewUserInfoBean implements Serializable {
	private static final long serialVersionUID = 1L;
	public String return_money;
	public String so_money;


	public String getReturn_money() {
		return return_money;
	}


	public void setReturn_money(String return_money) {
		this.return_money = return_money;
	}


	public String getSo_money() {
		return so_money;
	}


	public void setSo_money(String so_money) {
		this.so_money = so_money;
	}


	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	
	

}
