/*
 * Holds one reply: an integer order_id that reads 0 when unset, plus jump, content and time
 * strings, all behind getters only.
 */
package com.dalrira.zhj.bean;

import java.io.Serializable;

public class ReplyBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private int order_id;
	private String jump;
	private String content;
	private String time;

	public int getOrder_id() {
		return order_id;
	}

	public String getJump() {
		return jump;
	}

	public String getContent() {
		return content;
	}

	public String getTime() {
		return time;
	}

}
