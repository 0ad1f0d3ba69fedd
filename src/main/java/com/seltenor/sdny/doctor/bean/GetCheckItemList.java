/*
 * Keeps a list of GetCheckItemBean items, filled by add or addAll, emptied by clear, with getSize
 * reporting the current count.
 */
package com.seltenor.sdny.doctor.bean;

import java.util.ArrayList;
import java.util.List;

public class GetCheckItemList extends BaseBean{
	
	private List<GetCheckItemBean> mGetCheckItemBeans = new ArrayList<GetCheckItemBean>();
	/**
	 * Counts the held list directly, so it equals getSaleList().size() and is 0 after clear.
	 */
	public int getSize()
	{
		return  mGetCheckItemBeans.size();
	}
	
	public List<GetCheckItemBean> getSaleList() {
		return mGetCheckItemBeans;
	}
	
	/**
	 * 清空数据
	 */
	public void clear() {
		mGetCheckItemBeans.clear();
	}
	
	/**
	 * 添加一条数据
	 */
	public void add(GetCheckItemBean GetCheckItemBean) {
		mGetCheckItemBeans.add(GetCheckItemBean);
	}

	public void addAll(List<GetCheckItemBean> GetCheckItemBeans) {
		mGetCheckItemBeans.addAll(GetCheckItemBeans);
	}
}
