/*
 * Pairs a ReIsFree string with a list of FindByUserIdBean items kept in natural order when read.
 */
package com.seltenor.sdny.doctor.bean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FindQByUserIdList extends BaseBean {
    /**
     * Starts as an empty string; the setter stores any value, null included.
     */
    private String ReIsFree = "";

    private List<FindByUserIdBean> mFindByUserIdBeans = new ArrayList<FindByUserIdBean>();

    public String getReIsFree() {
        return ReIsFree;
    }

    public void setReIsFree(String reIsFree) {
        ReIsFree = reIsFree;
    }

    /**
     * Sorts the list in place before returning it.
     */
    public List<FindByUserIdBean> getSaleList() {
        // Needs FindByUserIdBean to be Comparable; equal items keep their insertion order because
        // the sort is stable.
        Collections.sort(mFindByUserIdBeans);
        return mFindByUserIdBeans;
    }

    /**
     * 清空数据
     */
    public void clear() {
        mFindByUserIdBeans.clear();
    }

    /**
     * 添加一条数据
     */
    public void add(FindByUserIdBean FindByUserIdBeans) {
        mFindByUserIdBeans.add(FindByUserIdBeans);
    }

    public void addAll(List<FindByUserIdBean> FindByUserIdBeans) {
        mFindByUserIdBeans.addAll(FindByUserIdBeans);
    }
}
