/*
 * Keeps DepartmentBean entries in one ArrayList on BaseBean. getSaleList returns the stored list,
 * so clearing it here also empties any reference a caller got earlier.
 */
package com.seltenor.sdny.doctor.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * @description:科室信息的集合
 */

public class DepartmentList extends BaseBean {
    private List<DepartmentBean> mdepartmentList = new ArrayList<>();

    public List<DepartmentBean> getSaleList() {
        return mdepartmentList;
    }

    public void clear() {

        mdepartmentList.clear();
    }

    public void add(DepartmentBean departmentBean) {
        mdepartmentList.add(departmentBean);
    }

    public void addAll(List<DepartmentBean> departmentBeans) {
        mdepartmentList.addAll(departmentBeans);
    }

}
