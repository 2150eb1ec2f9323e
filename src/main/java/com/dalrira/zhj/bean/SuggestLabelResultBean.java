/*
 * Wraps a public list of SuggestLabelBean under suggest_label; the same element type appears as
 * stafflabel in OrderStaffDetailResultBean.
 */
package com.dalrira.zhj.bean;

import java.io.Serializable;
import java.util.List;

public class SuggestLabelResultBean implements Serializable{
	
	private static final long serialVersionUID = 1L;
	public List<SuggestLabelBean>suggest_label;
	
	
	public static long getSerialVersionUID() {
		return serialVersionUID;
	}

	
	public List<SuggestLabelBean> getSuggest_label() {
		return suggest_label;
	}

	public void setSuggest_label(List<SuggestLabelBean> suggest_label) {
		this.suggest_label = suggest_label;
	}

	

}
