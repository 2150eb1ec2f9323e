/*
 * Holds an img string, a name string and the boolean iselect, each public with accessors.
 */
package com.dalrira.zhj.bean;

import java.io.Serializable;

public class WmMenuBean implements Serializable{
	
	private static final long serialVersionUID = 1L;
	
	public String img;
	
	public boolean iselect;
	
	public String name;

	public static long getSerialVersionUID() {
		return serialVersionUID;
	}
	
	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	/**
	 * Reads the same field as isIselect, so either accessor gives the same answer; it is false
	 * until setIselect is called.
	 */
	public boolean iselect() {
		return iselect;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public boolean isIselect() {
		return iselect;
	}

	public void setIselect(boolean iselect) {
		this.iselect = iselect;
	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	

}
