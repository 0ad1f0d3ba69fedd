package com.seltenor.sdny.doctor.bean;

import java.util.ArrayList;
import java.util.List;

public class InforByidList extends BaseBean {
	private String typeId;
	private String top;
	private List<InforByidBean> mInforByids = new ArrayList<InforByidBean>();

	public void setTypeId(String typeId) {
		this.typeId = typeId;
	}

	public void setTop(String top) {
		this.top = top;
	}

	public List<InforByidBean> getSaleList() {
		return mInforByids;
	}

	public void add(InforByidBean inforByidBean) {
		mInforByids.add(inforByidBean);
	}
}
