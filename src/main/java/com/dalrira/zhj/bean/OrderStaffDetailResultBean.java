/*
 * Groups three staff lists: OrderStaff entries of the same shape as in the order detail result,
 * stafflabel entries of SuggestLabelBean and sendUserNum totals of SendUserNumBean. Each list
 * stays null until its setter is called.
 */
package com.dalrira.zhj.bean;

import java.io.Serializable;
import java.util.List;

public class OrderStaffDetailResultBean implements Serializable{
	
	private static final long serialVersionUID = 1L;
	
	private List<OrderQueryDetailOrderStaffBean>OrderStaff;
	
	/**
	 * Public, so it can also be assigned directly without setStafflabel.
	 */
	public List<SuggestLabelBean>stafflabel;
	
	private List<SendUserNumBean>sendUserNum;

	public static long getSerialVersionUID() {
		return serialVersionUID;
	}
	
	public List<OrderQueryDetailOrderStaffBean> getOrderStaff() {
		return OrderStaff;
	}

	public void setOrderStaff(List<OrderQueryDetailOrderStaffBean> orderStaff) {
		OrderStaff = orderStaff;
	}

	public List<SuggestLabelBean> getStafflabel() {
		return stafflabel;
	}

	public void setStafflabel(List<SuggestLabelBean> stafflabel) {
		this.stafflabel = stafflabel;
	}

	public List<SendUserNumBean> getSendUserNum() {
		return sendUserNum;
	}

	public void setSendUserNum(List<SendUserNumBean> sendUserNum) {
		this.sendUserNum = sendUserNum;
	}

	

}
