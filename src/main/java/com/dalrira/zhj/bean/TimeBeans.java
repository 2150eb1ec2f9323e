/*
 * Pairs an integer state with a TimeResultBean, whose sendTime list holds the time strings.
 */
package com.dalrira.zhj.bean;

import java.io.Serializable;

public class TimeBeans implements Serializable {
	private static final long serialVersionUID = 1L;
	private int state;
	private TimeResultBean result;

	public int getState() {
		return state;
	}

	public TimeResultBean getResult() {
		return result;
	}

}
