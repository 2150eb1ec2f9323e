/*
 * Contract for expandable tab panels to show or hide their content.
 */
package com.dalrira.zhj.view;

public interface ExpandTabViewBaseAction {
    /**
     * 显示数据到界面
     */
	public void show();
	
	/**
	 * 显示关闭数据到界面
	 */
	public void hide();
}
