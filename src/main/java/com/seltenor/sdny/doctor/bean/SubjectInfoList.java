/*
 * Keeps SubjectInfoBean items as the last array given to setSubjectInfoList and as a list fed by
 * that setter, add and addAll.
 */
package com.seltenor.sdny.doctor.bean;

import java.util.ArrayList;
import java.util.List;

public class SubjectInfoList extends BaseBean {

    public void setSubjectInfoList(SubjectInfoBean[] subjectInfoList) {
        // The array is stored, then its items are appended without clearing, so a second call
        // keeps the first array's items in the list; a null array throws NullPointerException
        // after being stored.
        this.subjectInfoList = subjectInfoList;
        for (SubjectInfoBean glucoseInfoBean:subjectInfoList ) {
            add(glucoseInfoBean);
        }
    }

    private SubjectInfoBean[] subjectInfoList ;

    public SubjectInfoBean[] getSubjectInfoList() {
        return subjectInfoList;
    }


    private List<SubjectInfoBean> mSubjectInfoList = new ArrayList<SubjectInfoBean>();

    public List<SubjectInfoBean> getSaleList() {
        return mSubjectInfoList;
    }

    /**
     * 清空数据
     */
    public void clear() {
        mSubjectInfoList.clear();
    }

    /**
     * 添加一条数据
     */
    public void add(SubjectInfoBean GlucoseInfoBean) {
        mSubjectInfoList.add(GlucoseInfoBean);
    }

    public void addAll(List<SubjectInfoBean> GlucoseInfoBeans) {
        mSubjectInfoList.addAll(GlucoseInfoBeans);
    }

}
