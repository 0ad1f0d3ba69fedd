/*
 * Keeps a list of GetSubjectBean items, filled by add or addAll, emptied by clear.
 */
package com.seltenor.sdny.doctor.bean;

import java.util.ArrayList;
import java.util.List;

public class GetSubjectList extends BaseBean {


    private List<GetSubjectBean>  subjectInfoList = new ArrayList<>();

    /**
     * Returns the held list rather than a copy, so edits through it change this object.
     */
    public List<GetSubjectBean>  getSaleList() {
        return subjectInfoList;
    }

    /**
     * 清空数据
     */
    public void clear() {
        subjectInfoList.clear();
    }

    /**
     * 添加一条数据
     */
    public void add(GetSubjectBean GetSubjectBean) {
        subjectInfoList.add(GetSubjectBean);
    }

    public void addAll(List<GetSubjectBean> GetSubjectBeans) {
        this.subjectInfoList.addAll(GetSubjectBeans);
    }
}
