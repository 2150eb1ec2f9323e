package com.dalrira.zhj.bean;

import java.io.Serializable;

public class TaskBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private int t_id;
	private String task_name;
	private String reward_name;
	private String reward_type;
	private String remark;
	private int result;
	private int result_num;
	private String state;
	private String jump;

	public int getT_id() {
		return t_id;
	}

	public String getTask_name() {
		return task_name;
	}

	public String getReward_name() {
		return reward_name;
	}

	public String getReward_type() {
		return reward_type;
	}

	public String getRemark() {
		return remark;
	}

	public int getResult() {
		return result;
	}

	public int getResult_num() {
		return result_num;
	}

	public String getState() {
		return state;
	}

	public String getJump() {
		return jump;
	}

}
