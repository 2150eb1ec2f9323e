/*
 * Pairs an integer state with a SearchInfoResultBean result, both read through getters only.
 */
package com.dalrira.zhj.bean;

import java.io.Serializable;

public class SearchInfoBeans implements Serializable {
	private static final long serialVersionUID = 1L;
	private int state;
	private SearchInfoResultBean result;

	public int getState() {
		return state;
	}

	public SearchInfoResultBean getResult() {
		return result;
	}

}
