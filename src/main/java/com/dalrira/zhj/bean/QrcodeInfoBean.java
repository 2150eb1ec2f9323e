/*
 * Holds two strings, download and qrcode, behind accessors; UserInfoResultBeans carries one of
 * these next to a UserInfoBean.
 */
package com.dalrira.zhj.bean;

import java.io.Serializable;

public class QrcodeInfoBean implements Serializable {
	private static final long serialVersionUID = 1L;
	
	private String download;
	
	private String qrcode;

	public String getDownload() {
		return download;
	}

	public void setDownload(String download) {
		this.download = download;
	}

	public String getQrcode() {
		return qrcode;
	}

	public void setQrcode(String qrcode) {
		this.qrcode = qrcode;
	}

}
