/*
 * Keeps a list of PrestigeDetailBean items, filled by add or addAll, emptied by clear and read by
 * getSaleList.
 */
package com.seltenor.sdny.doctor.bean;

import java.util.ArrayList;
import java.util.List;

public class PrestigeDetailList extends BaseBean{
	private List<PrestigeDetailBean> mList = new ArrayList<PrestigeDetailBean>();
	
	/**
	 * Returns the list itself, not a copy.
	 */
	public List<PrestigeDetailBean> getSaleList() {
		return mList;
	}
	
	/**
	 * 添加一条数据
	 */
	public void add(PrestigeDetailBean PrestigeDetailBean) {
		mList.add(PrestigeDetailBean);
	}

	public void addAll(List<PrestigeDetailBean> PrestigeDetailBean) {
		mList.addAll(PrestigeDetailBean);
	}
	
	/**
	 * 清空数据
	 */
	public void clear() {
		mList.clear();
	}
}
