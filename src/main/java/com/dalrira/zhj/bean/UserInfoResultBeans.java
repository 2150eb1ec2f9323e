/*
 * Pairs a UserInfoBean with a QrcodeInfoBean, each private with a getter and setter. The two are
 * set independently, so either may be null while the other is present.
 */
package com.dalrira.zhj.bean;

import java.io.Serializable;

public class UserInfoResultBeans implements Serializable{
	
    private static final long serialVersionUID = 1L;
    
    private UserInfoBean userInfo;
    
    private QrcodeInfoBean qrcodeInfo;
    

	public static long getSerialVersionUID() {
		return serialVersionUID;
	}
	
	public UserInfoBean getUserInfo() {
		return userInfo;
	}

	public void setUserInfo(UserInfoBean userInfo) {
		this.userInfo = userInfo;
	}

	public QrcodeInfoBean getQrcodeInfo() {
		return qrcodeInfo;
	}

	public void setQrcodeInfo(QrcodeInfoBean qrcodeInfo) {
		this.qrcodeInfo = qrcodeInfo;
	}

}
