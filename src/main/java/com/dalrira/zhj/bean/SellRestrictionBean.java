/*
 * Holds three integer limits, LOW_MONEY, FREIGHT and FREIGHT_MONEY, as public fields with
 * accessors; SellResultBean carries one instance as restriction.
 */
package com.dalrira.zhj.bean;

import java.io.Serializable;

public class SellRestrictionBean implements Serializable{
	
	private static final long serialVersionUID = 1L;
	
	/**
	 * Each int reads as 0 until set, so a zero limit looks the same as a missing one.
	 */
	public int LOW_MONEY;
	
	public int FREIGHT;
	
	public int FREIGHT_MONEY;

	public static long getSerialVersionUID() {
		return serialVersionUID;
	}
	
	public int getLOW_MONEY() {
		return LOW_MONEY;
	}

	public void setLOW_MONEY(int lOW_MONEY) {
		LOW_MONEY = lOW_MONEY;
	}

	public int getFREIGHT() {
		return FREIGHT;
	}

	public void setFREIGHT(int fREIGHT) {
		FREIGHT = fREIGHT;
	}

	public int getFREIGHT_MONEY() {
		return FREIGHT_MONEY;
	}

	public void setFREIGHT_MONEY(int fREIGHT_MONEY) {
		FREIGHT_MONEY = fREIGHT_MONEY;
	}
	

}
