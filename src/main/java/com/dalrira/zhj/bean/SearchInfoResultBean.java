/*
 * Wraps one SearchInfoBean under searchInfo; it is null until setSearchInfo is called, so the -1
 * defaults exist only once an instance is set.
 */
package com.dalrira.zhj.bean;

import java.io.Serializable;

/**
 * 描述：用户搜账单录比例参数实体类
 */
public class SearchInfoResultBean implements Serializable{

	private static final long serialVersionUID = 1L;

	private SearchInfoBean searchInfo;

	public static long getSerialVersionUID() {
		return serialVersionUID;
	}

	public SearchInfoBean getSearchInfo() {
		return searchInfo;
	}

	public void setSearchInfo(SearchInfoBean searchInfo) {
		this.searchInfo = searchInfo;
	}
	
	
}
