/*
 * Keeps a list of SearchFollowUpBean items, filled by add or addAll, emptied by clear and read by
 * getSaleList.
 */
package com.seltenor.sdny.doctor.bean;

import java.util.ArrayList;
import java.util.List;

public class SearchFollowUpList extends BaseBean {
    private List<SearchFollowUpBean> mList = new ArrayList<SearchFollowUpBean>();
    /**
     * Returns the live list, so edits through it persist here.
     */
    public List<SearchFollowUpBean> getSaleList() {
        return mList;
    }
    /**
     * 清空数据
     */
    public void clear() {
        mList.clear();
    }

    /**
     * 添加一条数据
     */
    public void add(SearchFollowUpBean SearchFollowUpBean) {
        mList.add(SearchFollowUpBean);
    }

    public void addAll(List<SearchFollowUpBean> SearchFollowUpBeans) {
        mList.addAll(SearchFollowUpBeans);
    }
}
