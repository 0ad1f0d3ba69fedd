/*
 * Keeps a list of InforAllTypeBean items, filled by add or addAll, emptied by clear and read in
 * place by getSaleList.
 */
package com.seltenor.sdny.doctor.bean;

import java.util.ArrayList;
import java.util.List;

public class InforAllTypeList extends BaseBean{
	
	private List<InforAllTypeBean> mInforAllTypeBean = new ArrayList<InforAllTypeBean>();
	
	public List<InforAllTypeBean> getSaleList() {
		return mInforAllTypeBean;
	}
	
	/**
	 * 清空数据
	 */
	public void clear() {
		mInforAllTypeBean.clear();
	}
	
	/**
	 * 添加一条数据
	 */
	public void add(InforAllTypeBean InforAllTypeBeans) {
		mInforAllTypeBean.add(InforAllTypeBeans);
	}

	/**
	 * Appends in the argument's order; null throws NullPointerException.
	 */
	public void addAll(List<InforAllTypeBean> InforAllTypeBeans) {
		mInforAllTypeBean.addAll(InforAllTypeBeans);
	}
}
