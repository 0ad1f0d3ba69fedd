/*
 * Gathers DoctorAnswerQuestionBean entries in an ArrayList on BaseBean. add and addAll append at
 * the end and never check for duplicates.
 */
package com.seltenor.sdny.doctor.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * @description:咨询问题调用查询需要回答的集合
 */

public class DoctorAnswerQuestionList extends BaseBean {
    private List<DoctorAnswerQuestionBean> mDoctorAnswerQuestions = new ArrayList<>();

    public List<DoctorAnswerQuestionBean> getSaleList() {
        return mDoctorAnswerQuestions;
    }

    public void clear() {

        mDoctorAnswerQuestions.clear();
    }

    public void add(DoctorAnswerQuestionBean doctorAnswerQuestionBean) {
        mDoctorAnswerQuestions.add(doctorAnswerQuestionBean);
    }

    /**
     * A null argument makes ArrayList.addAll throw NullPointerException; an empty list leaves the
     * contents unchanged.
     */
    public void addAll(List<DoctorAnswerQuestionBean> doctorAnswerQuestionBeans) {
        mDoctorAnswerQuestions.addAll(doctorAnswerQuestionBeans);
    }

}
