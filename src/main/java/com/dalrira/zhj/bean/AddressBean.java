/*
 * One address: a numeric id a_id, a contact name and phone, the address text, the ifselect flag as
 * a string, and the coordinates x and y kept as strings. The fields are public and also have
 * getters.
 */
package com.dalrira.zhj.bean;

import java.io.Serializable;

public class AddressBean implements Serializable {
	private static final long serialVersionUID = 1L;
	public int a_id;
	public String linkman;
	public String phone;
	public String address;
	public String ifselect;
	public String x;
	public String y;

	public int getA_id() {
		return a_id;
	}

	public String getLinkman() {
		return linkman;
	}

	public String getPhone() {
		return phone;
	}

	public String getAddress() {
		return address;
	}

	public String getIfselect() {
		return ifselect;
	}

	public String getX() {
		return x;
	}

	public String getY() {
		return y;
	}

}
