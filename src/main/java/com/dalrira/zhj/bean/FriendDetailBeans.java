package com.dalrira.zhj.bean;

import java.io.Serializable;
import java.util.List;

public class FriendDetailBeans implements Serializable {
	private static final long serialVersionUID = 1L;
	private String image;
	private String username;
	private String user_id;
	private String contribute;
	private List<FriendDetailBean> integralInfos;

	public String getImage() {
		return image;
	}

	public String getUsername() {
		return username;
	}

	public String getUser_id() {
		return user_id;
	}

	public String getContribute() {
		return contribute;
	}

	public List<FriendDetailBean> getIntegralInfos() {
		return integralInfos;
	}

}
