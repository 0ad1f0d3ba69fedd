/*
 * Keeps DoctorPrestigeRankBean rows in one ArrayList on BaseBean, in insertion order. The list is
 * never re-sorted here, and getSaleList returns it without copying.
 */
package com.seltenor.sdny.doctor.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 亿人信息实体类集合
 */
public class DoctorPrestigeRankList extends BaseBean {
    private List<DoctorPrestigeRankBean> mList = new ArrayList<>();

    public List<DoctorPrestigeRankBean> getSaleList() {
        return mList;
    }

    public void clear() {

        mList.clear();
    }

    public void add(DoctorPrestigeRankBean doctorPrestigeRankBean) {
        mList.add(doctorPrestigeRankBean);
    }

    public void addAll(List<DoctorPrestigeRankBean> doctorPrestigeRankBeans) {
        mList.addAll(doctorPrestigeRankBeans);
    }
}
