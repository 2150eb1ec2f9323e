/*
 * Holds one staff entry: an integer id, three strings and four float measures, each public with
 * accessors. Lists of this type appear in both OrderQueryDetailResultBean and
 * OrderStaffDetailResultBean, so a field change here affects both results.
 */
package com.dalrira.zhj.bean;

import java.io.Serializable;

public class OrderQueryDetailOrderStaffBean implements Serializable{
	
	private static final long serialVersionUID = 1L;
	
	/**
	 * An unset int reads as 0, so a zero id cannot be told apart from one that was never set.
	 */
	public int staff_id;
	
	public String phone;
	
	public String staff_name;
	
	public String staff_image;

     /**
      * The four send_ values are floats, so even a count such as send_num is stored with float
      * precision; each reads as 0.0 until set.
      */
     public float send_distance;
     
     public  float send_round;
     
     public float send_num;
     
     public float send_duration;
     
     
     
	public float getSend_distance() {
		return send_distance;
	}

	public void setSend_distance(float send_distance) {
		this.send_distance = send_distance;
	}

	public float getSend_round() {
		return send_round;
	}

	public void setSend_round(float send_round) {
		this.send_round = send_round;
	}

	public float getSend_num() {
		return send_num;
	}

	public void setSend_num(float send_num) {
		this.send_num = send_num;
	}

	public float getSend_duration() {
		return send_duration;
	}

	public void setSend_duration(float send_duration) {
		this.send_duration = send_duration;
	}

	public static long getSerialVersionUID() {
		return serialVersionUID;
	}
	
	public int getStaff_id() {
		return staff_id;
	}
	public void setStaff_id(int staff_id) {
		this.staff_id = staff_id;
	}
	
	public String getPhone() {
		return phone;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	public String getStaff_name() {
		return staff_name;
	}
	public void setStaff_name(String staff_name) {
		this.staff_name = staff_name;
	}
	public String getStaff_image() {
		return staff_image;
	}
	public void setStaff_image(String staff_image) {
		this.staff_image = staff_image;
	}

	
	

}
