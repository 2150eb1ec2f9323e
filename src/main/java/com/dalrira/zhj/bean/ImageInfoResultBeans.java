/*
 * Serializable container of ImageBean entries kept under short field names. bill, xtxx, yhj, rwjl
 * and wdhy each hold one ImageBean, while nuri and hpii hold lists of them. Every field is
 * private, has a plain getter and setter, and is null until set.
 */
package com.dalrira.zhj.bean;

import java.io.Serializable;
import java.util.List;

public class ImageInfoResultBeans implements Serializable {
	private static final long serialVersionUID = 1L;

	public static long getSerialVersionUID() {
		return serialVersionUID;
	}

	private ImageBean bill;
	/**
	 * nuri and hpii are lists, unlike the single-entry fields around them, so callers must handle
	 * several images or an empty list here.
	 */
	private List<ImageBean> nuri;
	private List<ImageBean> hpii;
	private ImageBean xtxx;    //消息中心
	
	private ImageBean yhj;     //优惠券
	
	private ImageBean rwjl;
	
	private ImageBean wdhy;     //会员
	
	public ImageBean getWdhy() {
		return wdhy;
	}

	public void setWdhy(ImageBean wdhy) {
		this.wdhy = wdhy;
	}

	public ImageBean getRwjl() {
		return rwjl;
	}

	public void setRwjl(ImageBean rwjl) {
		this.rwjl = rwjl;
	}

	public ImageBean getYhj() {
		return yhj;
	}

	public void setYhj(ImageBean yhj) {
		this.yhj = yhj;
	}

	public ImageBean getBill() {
		return bill;
	}

	public void setBill(ImageBean bill) {
		this.bill = bill;
	}

	public ImageBean getXtxx() {
		return xtxx;
	}

	public void setXtxx(ImageBean xtxx) {
		this.xtxx = xtxx;
	}

	public List<ImageBean> getNuri() {
		return nuri;
	}

	public void setNuri(List<ImageBean> nuri) {
		this.nuri = nuri;
	}

	public List<ImageBean> getHpii() {
		return hpii;
	}

	public void setHpii(List<ImageBean> hpii) {
		this.hpii = hpii;
	}

}
