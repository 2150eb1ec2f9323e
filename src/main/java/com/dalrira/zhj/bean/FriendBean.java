package com.dalrira.zhj.bean;

import java.io.Serializable;

public class FriendBean implements Serializable {
	private static final long serialVersionUID = 1L;
	public String friend_id;
	/**
	 * Has no getter, so it is read and written only through the field itself.
	 */
	public String state;
	public String image;
	public String username;
	public String user_id;
	public String contribute;

	public String getFriend_id() {
		return friend_id;
	}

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

}
