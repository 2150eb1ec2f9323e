/*
 * Wraps a list of TaskBean under TaskInfos, stored by reference and null until setTaskInfos is
 * called.
 */
package com.dalrira.zhj.bean;

import java.io.Serializable;
import java.util.List;

public class TaskBeans implements Serializable {
	private static final long serialVersionUID = 1L;
	private List<TaskBean> TaskInfos;
	public List<TaskBean> getTaskInfos() {
		return TaskInfos;
	}
	public void setTaskInfos(List<TaskBean> taskInfos) {
		TaskInfos = taskInfos;
	}
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	

	


}
