/*
 * Keeps a list of ProvinceInfoBean items, filled by add or addAll, emptied by clear and read by
 * getSaleList.
 */
package com.seltenor.sdny.doctor.bean;

import java.util.ArrayList;
import java.util.List;

public class ProvinceInfoList extends BaseBean{
	private List<ProvinceInfoBean> list = new ArrayList<ProvinceInfoBean> ();

	public List<ProvinceInfoBean> getSaleList() {
		return list;
	}
	public void clear() {
		list.clear();
	}
	public void add(ProvinceInfoBean provinceInfoBean) {
		list.add(provinceInfoBean);
	}
	/**
	 * Appends in order; null throws NullPointerException.
	 */
	public void addAll(List<ProvinceInfoBean> provinceInfoBeans) {
		list.addAll(provinceInfoBeans);
	}
	

}
