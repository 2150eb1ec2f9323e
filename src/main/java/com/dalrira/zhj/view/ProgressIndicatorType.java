/*
 * Three progress indicator styles: wheel, pie and indeterminate.
 */
package com.dalrira.zhj.view;

public enum ProgressIndicatorType {
	WHEEL,
	PIE,
	INDETERMINATE
}
