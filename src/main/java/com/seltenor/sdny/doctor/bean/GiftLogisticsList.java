/*
 * Keeps a list of GiftLogisticsBean items, filled by add or addAll, emptied by clear and read by
 * getSaleList.
 */
package com.seltenor.sdny.doctor.bean;

import java.util.ArrayList;
import java.util.List;

public class GiftLogisticsList extends BaseBean{
	private List<GiftLogisticsBean> list = new ArrayList<GiftLogisticsBean>();
	/**
	 * Returns the list itself, not a copy.
	 */
	public List<GiftLogisticsBean> getSaleList() {
		return list;
	}
	
	/**
	 * 清空数据
	 */
	public void clear() {
		list.clear();
	}
	
	/**
	 * 添加一条数据
	 */
	public void add(GiftLogisticsBean giftLogisticsBean) {
		list.add(giftLogisticsBean);
	}

	public void addAll(List<GiftLogisticsBean> giftLogisticsBeans) {
		list.addAll(giftLogisticsBeans);
	}
}
