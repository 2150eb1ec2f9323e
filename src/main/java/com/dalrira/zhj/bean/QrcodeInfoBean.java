package com.dalrira.zhj.bean;

/**
 * Not Serializable, so UserInfoResultBeans serializes only while qrcodeInfo is null.
 */
public class QrcodeInfoBean {
	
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
