/*
 * Wraps the list of ads found under the response's result key.
 */
package com.dalrira.zhj.bean;

import java.io.Serializable;
import java.util.List;

public class AdBeans implements Serializable {
	private static final long serialVersionUID = 1L;
	private List<AdBean> result;

	public List<AdBean> getResult() {
		return result;
	}

}
