/*
 * Wraps a growable list of unsolved question entries. getSaleList returns that list itself, so
 * callers' edits and the add, addAll and clear calls all act on the same storage.
 */
package com.seltenor.sdny.doctor.bean;

import java.util.ArrayList;
import java.util.List;

public class UnSolvedQuestionList extends BaseBean {

    private List<UnSolvedQuestionBean> mUnSolvedQuestions = new ArrayList<UnSolvedQuestionBean>();

    public List<UnSolvedQuestionBean> getSaleList() {
        return mUnSolvedQuestions;
    }

    public void clear() {
        mUnSolvedQuestions.clear();
    }

    public void add(UnSolvedQuestionBean obj) {
        mUnSolvedQuestions.add(obj);
    }


    public void addAll(List<UnSolvedQuestionBean> listobj) {
        mUnSolvedQuestions.addAll(listobj);
    }
}
