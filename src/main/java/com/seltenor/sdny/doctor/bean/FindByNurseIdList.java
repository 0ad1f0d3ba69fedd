/*
 * Pairs a typeId string, "" until set, with an ArrayList of FindByNurseIdBean entries on BaseBean.
 * getSaleList returns that list without copying.
 */
package com.seltenor.sdny.doctor.bean;

import java.util.ArrayList;
import java.util.List;

public class FindByNurseIdList extends BaseBean {
    private String typeId = "";
    private List<FindByNurseIdBean> mfindGroupByParentNameAndBedNo = new ArrayList<>();

    public String getTypeId() {
        return typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public List<FindByNurseIdBean> getSaleList() {
        return mfindGroupByParentNameAndBedNo;
    }

    /**
     * Clears only the entries; typeId keeps its last value.
     */
    public void clear() {

        mfindGroupByParentNameAndBedNo.clear();
    }

    public void add(FindByNurseIdBean bean) {
        mfindGroupByParentNameAndBedNo.add(bean);
    }

    public void addAll(List<FindByNurseIdBean> list) {
        mfindGroupByParentNameAndBedNo.addAll(list);
    }
}
