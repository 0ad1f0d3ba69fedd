/*
 * Keeps a list of PrivateChatListBean items, filled by add or addAll, emptied by clear and read by
 * getSaleList.
 */
package com.seltenor.sdny.doctor.bean;

import java.util.ArrayList;
import java.util.List;

public class PrivateChatListList extends BaseBean{

	private List<PrivateChatListBean> list = new ArrayList<PrivateChatListBean>();

	/**
	 * Returns the held list, not a copy.
	 */
	public List<PrivateChatListBean> getSaleList() {
		return list;
	}

	public void clear() {
		list.clear();
	}

	public void add(PrivateChatListBean privateChatListBean) {
		list.add(privateChatListBean);
	}

	public void addAll(List<PrivateChatListBean> privateChatListBeans) {
		list.addAll(privateChatListBeans);
	}
}
