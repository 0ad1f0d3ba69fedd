/*
 * Pairs a list of DoctorProfitsBean entries with a separate allprofits total on BaseBean. The
 * total is only stored, never summed from the list, so the two change independently.
 */
package com.seltenor.sdny.doctor.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * @description: 医生详情 皇冠总收益 集合
 */
public class DoctorProfitsList extends BaseBean {

    /**
     * No initializer, so it is null until setAllprofits is called.
     */
    private String allprofits;

    private List<DoctorProfitsBean> mDoctorProfitList = new ArrayList<>();

    public String getAllprofits() {
        return allprofits;
    }

    public void setAllprofits(String allprofits) {
        this.allprofits = allprofits;
    }

    public List<DoctorProfitsBean> getSaleList() {
        return mDoctorProfitList;
    }

    /**
     * Empties the list only; allprofits keeps its value.
     */
    public void clear() {

        mDoctorProfitList.clear();
    }

    public void add(DoctorProfitsBean doctorProfitsBean) {
        mDoctorProfitList.add(doctorProfitsBean);
    }

    public void addAll(List<DoctorProfitsBean> doctorProfitsBeans) {
        mDoctorProfitList.addAll(doctorProfitsBeans);
    }
}
