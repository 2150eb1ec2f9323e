/*
 * Holds a staff member's image, name and phone as strings, exposed through getters only and null
 * until filled.
 */
package com.dalrira.zhj.bean;

import java.io.Serializable;

public class EvaluationDetailOrderStaffBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String staff_image;
	private String staff_name;
	private String phone;

	public String getStaff_image() {
		return staff_image;
	}

	public String getStaff_name() {
		return staff_name;
	}

	public String getPhone() {
		return phone;
	}

}
