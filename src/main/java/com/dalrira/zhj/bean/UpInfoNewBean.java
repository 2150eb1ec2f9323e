/*
 * Empty Serializable type with no fields or methods of its own.
 */
package com.dalrira.zhj.bean;

import java.io.Serializable;

public class UpInfoNewBean implements Serializable {
	private static final long serialVersionUID = 1L;

}
