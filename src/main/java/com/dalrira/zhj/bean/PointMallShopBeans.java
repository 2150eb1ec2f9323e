/*
 * Bundles four lists that travel together: result, countinfo, points and sort, each of its own
 * bean type with a getter and setter. Nothing here links the lists, so matching items across them
 * is left to the caller.
 */
package com.dalrira.zhj.bean;

import java.io.Serializable;
import java.util.List;

public class PointMallShopBeans implements Serializable{
	
	private static final long serialVersionUID = 1L;
	
	/**
	 * Each list starts as null and is stored by reference, so check before iterating.
	 */
	private List<PointMallShopBean> result;
	
	private List<PointMallCountInfoBean> countinfo;
	
	private List<PointMallPointsBean> points;
	
	private List<PointMallSortBean> sort;



	public List<PointMallShopBean> getResult() {
		return result;
	}

	public void setResult(List<PointMallShopBean> result) {
		this.result = result;
	}

	public List<PointMallCountInfoBean> getCountinfo() {
		return countinfo;
	}

	public void setCountinfo(List<PointMallCountInfoBean> countinfo) {
		this.countinfo = countinfo;
	}

	public List<PointMallPointsBean> getPoints() {
		return points;
	}

	public void setPoints(List<PointMallPointsBean> points) {
		this.points = points;
	}

	public List<PointMallSortBean> getSort() {
		return sort;
	}

	public void setSort(List<PointMallSortBean> sort) {
		this.sort = sort;
	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	

}
