/*
 * One ad entry from the server: an image, a name and a remark, a start time string, and jump
 * fields that say where a tap leads. The fields are private with getters only, so their values
 * come from deserialization.
 */
package com.dalrira.zhj.bean;

import java.io.Serializable;

public class AdBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String image;
	private String jumpApp;
	private String jumpState;
	private String jumpUrl;
	private String name;
	private String remark;
	private String s_time;

	public String getImage() {
		return image;
	}

	public String getJumpApp() {
		return jumpApp;
	}

	public String getJumpState() {
		return jumpState;
	}

	public String getJumpUrl() {
		return jumpUrl;
	}

	public String getName() {
		return name;
	}

	public String getRemark() {
		return remark;
	}

	public String getS_time() {
		return s_time;
	}

}
