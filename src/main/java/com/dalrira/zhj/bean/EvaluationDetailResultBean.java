/*
 * Serializable container grouping three lists: EvaluationDetailBean entries in product,
 * EvaluationDetailOrderStaffBean entries in staff, and EvaluationDetailOrderStafflabelBean entries
 * in stafflabel. product is public while staff and stafflabel are private. All three are also
 * reached through getters and setters, and each is null until it is set.
 */
package com.dalrira.zhj.bean;

import java.io.Serializable;
import java.util.List;

public class EvaluationDetailResultBean implements Serializable  {
	private static final long serialVersionUID = 1L;
	public static long getSerialVersionUID() {
		return serialVersionUID;
	}
	public List<EvaluationDetailBean> product;
	private List<EvaluationDetailOrderStaffBean> staff;
	private List<EvaluationDetailOrderStafflabelBean> stafflabel;
	public List<EvaluationDetailOrderStaffBean> getStaff() {
		return staff;
	}
	public void setStaff(List<EvaluationDetailOrderStaffBean> staff) {
		this.staff = staff;
	}
	public List<EvaluationDetailOrderStafflabelBean> getStafflabel() {
		return stafflabel;
	}
	public void setStafflabel(List<EvaluationDetailOrderStafflabelBean> stafflabel) {
		this.stafflabel = stafflabel;
	}
	public List<EvaluationDetailBean> getProduct() {
		return product;
	}
	public void setProduct(List<EvaluationDetailBean> product) {
		this.product = product;
	}

}
