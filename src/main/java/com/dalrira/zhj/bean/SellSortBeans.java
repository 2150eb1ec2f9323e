/*
 * Declares no data fields; it holds only its serialization version and that value's accessor.
 */
package com.dalrira.zhj.bean;

import java.io.Serializable;

public class SellSortBeans implements Serializable{
	
	private static final long serialVersionUID = 1L;

	public static long getSerialVersionUID() {
		return serialVersionUID;
	}

}
