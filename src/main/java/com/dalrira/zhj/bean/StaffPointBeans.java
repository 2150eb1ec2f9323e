/*
 * Holds two StaffPointBean values, Userpoint and Staffpoint, each with its own accessors. Since
 * both share one type, only the getter used tells the two apart.
 */
package com.dalrira.zhj.bean;

import java.io.Serializable;

public class StaffPointBeans implements Serializable {
	private static final long serialVersionUID = 1L;
	private StaffPointBean Userpoint;
	private StaffPointBean Staffpoint;
	public StaffPointBean getUserpoint() {
		return Userpoint;
	}
	public void setUserpoint(StaffPointBean userpoint) {
		Userpoint = userpoint;
	}
	public StaffPointBean getStaffpoint() {
		return Staffpoint;
	}
	public void setStaffpoint(StaffPointBean staffpoint) {
		Staffpoint = staffpoint;
	}
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	
}
