/*
 * Wraps a single EvaluationDetailResultBean under result, read through getResult only.
 */
package com.dalrira.zhj.bean;

import java.io.Serializable;

public class EvaluationDetailBeans implements Serializable {
	private static final long serialVersionUID = 1L;
	private EvaluationDetailResultBean result;

	public EvaluationDetailResultBean getResult() {
		return result;
	}

}
