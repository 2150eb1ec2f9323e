/*
 * Holds a label name and its count, both as strings; SuggestLabelBean has the same two fields.
 */
package com.dalrira.zhj.bean;

import java.io.Serializable;

public class EvaluationDetailOrderStafflabelBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String label_name;
	private String label_num;

	public String getLabel_name() {
		return label_name;
	}

	public String getLabel_num() {
		return label_num;
	}

}
