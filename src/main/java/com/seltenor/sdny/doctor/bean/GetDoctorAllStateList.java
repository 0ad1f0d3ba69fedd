/*
 * Keeps a list of DoctorStateBean items that callers fill with add or addAll, empty with clear and
 * read in place through getSaleList.
 */
package com.seltenor.sdny.doctor.bean;

import java.util.ArrayList;
import java.util.List;

public class GetDoctorAllStateList extends BaseBean {
    private List<DoctorStateBean> mList = new ArrayList<DoctorStateBean>();
	public List<DoctorStateBean> getSaleList() {
		return mList;
	}
	
	public void clear() {
		mList.clear();
	}
	

	public void add(DoctorStateBean bean) {
		mList.add(bean);
	}

	public void addAll(List<DoctorStateBean> list) {
		mList.addAll(list);
	}
}
