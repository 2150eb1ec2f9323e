/*
 * Serializable wrapper for a list of BlanceBean kept in IntegralInfos. It uses the same element
 * type as BlanceBeans under a different field name.
 */
package com.dalrira.zhj.bean;

import java.io.Serializable;
import java.util.List;

public class IntegralBeans implements Serializable {
	private static final long serialVersionUID = 1L;
	private List<BlanceBean> IntegralInfos; 

	public List<BlanceBean> getIntegralInfos() {
		return IntegralInfos;
	}

	public void setIntegralInfos(List<BlanceBean> integralInfos) {
		IntegralInfos = integralInfos;
	}

	

	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	

}
