/*
 * Holds DoctorEvaluationBean entries in one ArrayList on BaseBean. The list starts empty, never
 * null, and getSaleList returns it directly, so caller edits persist.
 */
package com.seltenor.sdny.doctor.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * description: 医生评价 列表
 */

public class DoctorEvaluationList extends BaseBean{
    private List<DoctorEvaluationBean> mList = new ArrayList<>();

    public List<DoctorEvaluationBean> getSaleList() {
        return mList;
    }

    public void clear() {

        mList.clear();
    }

    public void add(DoctorEvaluationBean doctorEvaluationBean) {
        mList.add(doctorEvaluationBean);
    }

    public void addAll(List<DoctorEvaluationBean> doctorEvaluationBeans) {
        mList.addAll(doctorEvaluationBeans);
    }
}
