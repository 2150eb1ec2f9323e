/*
 * Serializable wrapper for a list of AddressBean kept in the field AddressInfo, with a getter, a
 * setter and a static serial id accessor.
 */
package com.dalrira.zhj.bean;

import java.io.Serializable;
import java.util.List;

public class AddressBeans implements Serializable {
	private static final long serialVersionUID = 1L;
	private List<AddressBean> AddressInfo;

	public List<AddressBean> getAddressInfo() {
		return AddressInfo;
	}

	public void setAddressInfo(List<AddressBean> addressInfo) {
		AddressInfo = addressInfo;
	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}

}
