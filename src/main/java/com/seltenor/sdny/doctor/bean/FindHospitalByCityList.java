/*
 * Keeps a list of findHospitalsByCityIdBean items, filled by add or addAll, emptied by clear and
 * read by getSaleList.
 */
package com.seltenor.sdny.doctor.bean;

import java.util.ArrayList;
import java.util.List;

public class FindHospitalByCityList extends BaseBean{
	
	private List<findHospitalsByCityIdBean> mfindHospitalsByCityIdList = new ArrayList<findHospitalsByCityIdBean>();
	
	/**
	 * Hands back the held list, not a copy; edits through it change this object's contents.
	 */
	public List<findHospitalsByCityIdBean> getSaleList() {
		return mfindHospitalsByCityIdList;
	}
	
	/**
	 * 清空数据
	 */
	public void clear() {
		mfindHospitalsByCityIdList.clear();
	}
	
	/**
	 * 添加一条数据
	 */
	public void add(findHospitalsByCityIdBean findHospitalsByCityIdBean) {
		mfindHospitalsByCityIdList.add(findHospitalsByCityIdBean);
	}

	public void addAll(List<findHospitalsByCityIdBean> findHospitalsByCityIdBeans) {
		mfindHospitalsByCityIdList.addAll(findHospitalsByCityIdBeans);
	}
}
