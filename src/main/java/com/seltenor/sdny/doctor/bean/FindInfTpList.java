/*
 * Keeps a list of FindInfTpBean items that callers fill, empty and read in place.
 */
package com.seltenor.sdny.doctor.bean;

import java.util.ArrayList;
import java.util.List;

public class FindInfTpList extends BaseBean{
	
	private List<FindInfTpBean> mFindInfTps = new ArrayList<FindInfTpBean>();
	
	public List<FindInfTpBean> getSaleList() {
		return mFindInfTps;
	}
	
	/**
	 * 清空数据
	 */
	public void clear() {
		mFindInfTps.clear();
	}
	
	/**
	 * 添加一条数据
	 */
	public void add(FindInfTpBean FindInfTpBean) {
		mFindInfTps.add(FindInfTpBean);
	}

	/**
	 * Appends in the given list's order; a null argument throws NullPointerException.
	 */
	public void addAll(List<FindInfTpBean> FindInfTpBeans) {
		mFindInfTps.addAll(FindInfTpBeans);
	}
}
