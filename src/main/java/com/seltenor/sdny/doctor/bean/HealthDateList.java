/*
 * Keeps a list of HealthDateDB records, filled by add or addAll, emptied by clear and read by
 * getSaleList.
 */
package com.seltenor.sdny.doctor.bean;

import java.util.ArrayList;
import java.util.List;

public class HealthDateList extends BaseBean{
	
private List<HealthDateDB> mHealthDateDBList = new ArrayList<HealthDateDB>();
	
	/**
	 * The held list is returned directly, so edits through it persist.
	 */
	public List<HealthDateDB> getSaleList() {
		return mHealthDateDBList;
	}
	
	/**
	 * 清空数据
	 */
	public void clear() {
		mHealthDateDBList.clear();
	}
	
	/**
	 * 添加一条数据
	 */
	public void add(HealthDateDB HealthDateDBs) {
		mHealthDateDBList.add(HealthDateDBs);
	}

	public void addAll(List<HealthDateDB> HealthDateDBs) {
		mHealthDateDBList.addAll(HealthDateDBs);
	}

}
