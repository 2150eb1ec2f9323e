/*
 * Wraps one StoreMapBean under the StoreMap property; it stays null until setStoreMap is called.
 */
package com.dalrira.zhj.bean;

import java.io.Serializable;

public class StoreMapBeans implements Serializable {
	private static final long serialVersionUID = 1L;
	private StoreMapBean StoreMap;
	public StoreMapBean getStoreMap() {
		return StoreMap;
	}
	public void setStoreMap(StoreMapBean storeMap) {
		StoreMap = storeMap;
	}
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	
}
