/*
 * Serializable wrapper for one AddressDuiXianBean in the field AddressInfo. Its accessors are
 * named getAddressInfos and setAddressInfos.
 */
package com.dalrira.zhj.bean;

import java.io.Serializable;

public class AddressDuiXianBeans implements Serializable {
	private static final long serialVersionUID = 1L;
	private AddressDuiXianBean AddressInfo;
	public AddressDuiXianBean getAddressInfos() {
		return AddressInfo;
	}
	public void setAddressInfos(AddressDuiXianBean addressInfos) {
		AddressInfo = addressInfos;
	}
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	
	
	

}
