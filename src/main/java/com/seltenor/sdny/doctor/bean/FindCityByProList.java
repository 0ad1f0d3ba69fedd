/*
 * Keeps a list of FindCityByProBean items, filled by add or addAll, emptied by clear.
 */
package com.seltenor.sdny.doctor.bean;

import java.util.ArrayList;
import java.util.List;

public class FindCityByProList extends BaseBean{
	
	private List<FindCityByProBean> mFindCityByProList = new ArrayList<FindCityByProBean>();
	
	/**
	 * Returns the held list itself, so changes made through it show up in this object.
	 */
	public List<FindCityByProBean> getSaleList() {
		return mFindCityByProList;
	}
	
	/**
	 * 清空数据
	 */
	public void clear() {
		mFindCityByProList.clear();
	}
	
	/**
	 * 添加一条数据
	 */
	public void add(FindCityByProBean FindCityByProBean) {
		mFindCityByProList.add(FindCityByProBean);
	}

	public void addAll(List<FindCityByProBean> FindCityByProBeans) {
		mFindCityByProList.addAll(FindCityByProBeans);
	}
}
