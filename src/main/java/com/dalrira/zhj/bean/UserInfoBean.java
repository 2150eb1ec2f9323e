package com.dalrira.zhj.bean;

import java.io.Serializable;

public class UserInfoBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String user_id;
	private String username;
	private String image;
	private String grade;
	private String so_money;
	private String integral;
	private String growth;
	private String password;
	private String city;
	private String role;

	public String getUser_id() {
		return user_id;
	}

	public String getUsername() {
		return username;
	}

	public String getImage() {
		return image;
	}

	public String getGrade() {
		return grade;
	}

	public String getSo_money() {
		return so_money;
	}

	public String getIntegral() {
		return integral;
	}

	public String getGrowth() {
		return growth;
	}

	public String getPassword() {
		return password;
	}

	public String getCity() {
		return city;
	}

	public String getRole() {
		return role;
	}

}
