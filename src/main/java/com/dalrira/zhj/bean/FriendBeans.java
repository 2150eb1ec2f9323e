/*
 * Serializable wrapper for a list of FriendBean kept in the field FriendInfos, with a getter, a
 * setter and a serial id accessor.
 */
package com.dalrira.zhj.bean;

import java.io.Serializable;
import java.util.List;

public class FriendBeans implements Serializable {
	private static final long serialVersionUID = 1L;
	private List<FriendBean> FriendInfos; 
	public List<FriendBean> getFriendInfos() {
		return FriendInfos;
	}
	public void setFriendInfos(List<FriendBean> friendInfos) {
		FriendInfos = friendInfos;
	}
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	
	

}
