/*
 * Serializable wrapper for a list of BlanceBean in DetailsInfos. IntegralBeans holds the same
 * element type under a different field name.
 */
package com.dalrira.zhj.bean;

import java.io.Serializable;
import java.util.List;

public class BlanceBeans implements Serializable {
	private static final long serialVersionUID = 1L;
	private List<BlanceBean> DetailsInfos;

	public List<BlanceBean> getDetailsInfos() {
		return DetailsInfos;
	}

	public void setDetailsInfos(List<BlanceBean> detailsInfos) {
		DetailsInfos = detailsInfos;
	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}

}
