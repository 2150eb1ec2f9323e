package com.dalrira.zhj.bean;

import java.io.Serializable;
import java.util.List;

public class UserInfoBeans implements Serializable {
	private static final long serialVersionUID = 1L;
	private int state;
	private UserInfoResultBeans result;
	private List<UserInfoBean> userInfo;
	private QrcodeInfoBean qrcodeInfo;
	private UpInfoBean upInfo;
	private CouponsBean coupons;
	/**
	 * An int kept apart from the coupons object above; reads 0 when unset.
	 */
	private int coupon;
	private String return_money;

	public int getState() {
		return state;
	}

	public UserInfoResultBeans getResult() {
		return result;
	}

	public List<UserInfoBean> getUserInfo() {
		return userInfo;
	}

	public QrcodeInfoBean getQrcodeInfo() {
		return qrcodeInfo;
	}

	public UpInfoBean getUpInfo() {
		return upInfo;
	}

	public CouponsBean getCoupons() {
		return coupons;
	}

	public int getCoupon() {
		return coupon;
	}

	public String getReturn_money() {
		return return_money;
	}

}
