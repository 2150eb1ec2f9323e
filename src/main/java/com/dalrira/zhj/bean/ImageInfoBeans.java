/*
 * Pairs an integer state, 0 when unset, with an ImageInfoResultBeans result; both are read-only.
 */
package com.dalrira.zhj.bean;

import java.io.Serializable;

public class ImageInfoBeans implements Serializable {
	private static final long serialVersionUID = 1L;
	private int state;
	private ImageInfoResultBeans result;

	public int getState() {
		return state;
	}

	public ImageInfoResultBeans getResult() {
		return result;
	}

}
