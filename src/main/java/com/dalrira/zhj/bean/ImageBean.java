/*
 * Serializable bean describing one image entry. It holds an id, the image string, a state, an
 * index, app and URL jump targets with their own state, and a keyword. It also holds int flags
 * isShow and isRed and a count num. Every field is public and also has a getter and setter.
 * ImageBeans and ImageInfoResultBeans use it both as a single value and as a list element. Unset
 * int fields read as 0 and unset strings as null.
 */
package com.dalrira.zhj.bean;

import java.io.Serializable;

public class ImageBean implements Serializable {
	private static final long serialVersionUID = 1L;
	public static long getSerialVersionUID() {
		return serialVersionUID;
	}
	/**
	 * 序号
	 */
	public int id;
	public String image;
	/**
	 * 状态
	 */
	public String imageState;
	/**
	 * 下标
	 */
	public int index;
	/**
	 * 跳出App地址
	 */
	public String jumpApp;
	/**
	 * 跳出URL地址
	 */
	public String jumpUrl;
	/**
	 * 跳出地址的状态
	 */
	public String jumpState;
	/**
	 * 关键词
	 */
	public String keyRemark;
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public int getIndex() {
		return index;
	}
	public void setIndex(int index) {
		this.index = index;
	}
	public String getJumpApp() {
		return jumpApp;
	}
	public void setJumpApp(String jumpApp) {
		this.jumpApp = jumpApp;
	}
	public String getJumpUrl() {
		return jumpUrl;
	}
	public void setJumpUrl(String jumpUrl) {
		this.jumpUrl = jumpUrl;
	}
	public String getJumpState() {
		return jumpState;
	}
	public void setJumpState(String jumpState) {
		this.jumpState = jumpState;
	}
	public String getImageState() {
		return imageState;
	}
	public void setImageState(String imageState) {
		this.imageState = imageState;
	}
	public String getImage() {
		return image;
	}
	public void setImage(String image) {
		this.image = image;
	}
	public String getKeyRemark() {
		return keyRemark;
	}
	public void setKeyRemark(String keyRemark) {
		this.keyRemark = keyRemark;
	}
	/**
	 * isShow, isRed and num match the int fields of NumBillBean and NumCouponBean. Like them, each
	 * defaults to 0 when not set.
	 */
	public int isShow;
	public int getIsShow() {
		return isShow;
	}
	public void setIsShow(int isShow) {
		this.isShow = isShow;
	}
	 public int isRed;
	 public int num;
	public int getIsRed() {
		return isRed;
	}
	public void setIsRed(int isRed) {
		this.isRed = isRed;
	}
	public int getNum() {
		return num;
	}
	public void setNum(int num) {
		this.num = num;
	}

}
