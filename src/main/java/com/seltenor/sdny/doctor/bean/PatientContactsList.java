/*
 * Keeps a list of PatientContactsBean items, filled by add or addAll, emptied by clear and read by
 * getSaleList.
 */
package com.seltenor.sdny.doctor.bean;

import java.util.ArrayList;
import java.util.List;

public class PatientContactsList extends BaseBean {

	private List<PatientContactsBean> mPatientContacts = new ArrayList<PatientContactsBean>();

	/**
	 * Gives the held list itself; edits made through it change this object.
	 */
	public List<PatientContactsBean> getSaleList() {
		return mPatientContacts;
	}

	/**
	 * 清空数据
	 */
	public void clear() {
		mPatientContacts.clear();
	}
	
	/**
	 * 添加一条数据
	 */
	public void add(PatientContactsBean PatientContactsBean) {
		mPatientContacts.add(PatientContactsBean);
	}

	public void addAll(List<PatientContactsBean> PatientContactsBean) {
		mPatientContacts.addAll(PatientContactsBean);
	}
}
