/*
 * Keeps a list of FindWithdrawByConditionBean items, filled by add or addAll, emptied by clear and
 * read by getSaleList.
 */
package com.seltenor.sdny.doctor.bean;

import java.util.ArrayList;
import java.util.List;

public class FindWithdrawByConditionList extends  BaseBean{
    private List<FindWithdrawByConditionBean> mFindWithdrawByConditionList =new ArrayList<FindWithdrawByConditionBean>();

    /**
     * Returns the live list; a caller that adds or removes through it alters what later calls see.
     */
    public List<FindWithdrawByConditionBean> getSaleList() {
        return mFindWithdrawByConditionList;
    }

    /**
     * 清空数据
     */
    public void clear() {
        mFindWithdrawByConditionList.clear();
    }

    /**
     * 添加一条数据
     */
    public void add(FindWithdrawByConditionBean FindWithdrawByConditionBean) {
        mFindWithdrawByConditionList.add(FindWithdrawByConditionBean);
    }

    public void addAll(List<FindWithdrawByConditionBean> FindWithdrawByConditionBeans) {
        mFindWithdrawByConditionList.addAll(FindWithdrawByConditionBeans);
    }
}
