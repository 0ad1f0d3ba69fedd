package com.seltenor.sdny.doctor.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 亿人信息实体类集合
 */
public class DoctorPrestigeList extends BaseBean {
    private List<DoctorPrestigeBean> mList = new ArrayList<>();

    /**
     * Returns the backing list itself; edits through it change this holder.
     */
    public List<DoctorPrestigeBean> getSaleList() {
        return mList;
    }

    public void clear() {

        mList.clear();
    }

    public void add(DoctorPrestigeBean doctorPrestigeBean) {
        mList.add(doctorPrestigeBean);
    }

    /**
     * Appends all given items; passing null throws NullPointerException.
     */
    public void addAll(List<DoctorPrestigeBean> doctorPrestigeBeanss) {
        mList.addAll(doctorPrestigeBeanss);
    }
}
