/*
 * Keeps a list of GiftBean items.
 */
package com.seltenor.sdny.doctor.bean;

import java.util.ArrayList;
import java.util.List;

public class GetGiftList extends BaseBean{
	private List<GiftBean> mList = new ArrayList<GiftBean>();
	public List<GiftBean> getSaleList() {
		// If the field is null, a new empty list is made and stored, so later calls return that
		// same list.
		if (mList == null) {
			mList = new ArrayList<GiftBean>();
		}
		return mList;
	}
	
	public void clear() {
		mList.clear();
	}
	

	public void add(GiftBean bean) {
		mList.add(bean);
	}

	public void addAll(List<GiftBean> list) {
		mList.addAll(list);
	}
}
