/*
 * Five constants, each naming one quick-return behaviour.
 */
package com.dalrira.zhj.view.quickreturn;

public enum QuickReturnType {
	HEADER, FOOTER, BOTH, GOOGLE_PLUS, TWITTER
}
