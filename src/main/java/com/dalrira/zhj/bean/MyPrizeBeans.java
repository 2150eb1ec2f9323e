/*
 * Serializable wrapper for a list of MyPrizeBean kept in the field ExchangeInfos, with a getter, a
 * setter and a serial id accessor.
 */
package com.dalrira.zhj.bean;

import java.io.Serializable;
import java.util.List;

public class MyPrizeBeans implements Serializable {
	private static final long serialVersionUID = 1L;
	private List<MyPrizeBean> ExchangeInfos;

	public List<MyPrizeBean> getExchangeInfos() {
		return ExchangeInfos;
	}

	public void setExchangeInfos(List<MyPrizeBean> exchangeInfos) {
		ExchangeInfos = exchangeInfos;
	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	

}
