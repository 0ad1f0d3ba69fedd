/*
 * Pairs a typeId string, "" by default, with a list of FindBabyViewsBean entries on BaseBean.
 * clear empties the list but leaves typeId as it was.
 */
package com.seltenor.sdny.doctor.bean;

import java.util.ArrayList;
import java.util.List;

public class FindBabyViewsList extends BaseBean{
    private String typeId="";
    private List<FindBabyViewsBean> mfindBabyView = new ArrayList<>();

    public String getTypeId() {
        return typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public List<FindBabyViewsBean> getSaleList() {
        return mfindBabyView;
    }

    public void clear() {

        mfindBabyView.clear();
    }

    public void add(FindBabyViewsBean findBabyViewsBean) {
        mfindBabyView.add(findBabyViewsBean);
    }

    /**
     * Appends every element in order; a null list throws NullPointerException.
     */
    public void addAll(List<FindBabyViewsBean> list) {
        mfindBabyView.addAll(list);
    }
}
