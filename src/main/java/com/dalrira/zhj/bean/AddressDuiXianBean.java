/*
 * A contact name and phone plus an address split into province, city, area and detail text, each a
 * private string exposed only through a getter.
 */
package com.dalrira.zhj.bean;

import java.io.Serializable;

public class AddressDuiXianBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String linkname;
	private String linkphone;
	private String province;
	private String city;
	private String area;
	private String address;

	public String getLinkname() {
		return linkname;
	}

	public String getLinkphone() {
		return linkphone;
	}

	public String getProvince() {
		return province;
	}

	public String getCity() {
		return city;
	}

	public String getArea() {
		return area;
	}

	public String getAddress() {
		return address;
	}

}
