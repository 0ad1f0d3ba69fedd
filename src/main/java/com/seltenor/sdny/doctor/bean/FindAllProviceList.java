/*
 * Keeps FindAllProviceBean entries in one ArrayList on BaseBean. Entries stay in insertion order,
 * duplicates are kept, and getSaleList returns the list itself.
 */
package com.seltenor.sdny.doctor.bean;

import java.util.ArrayList;
import java.util.List;

public class FindAllProviceList extends BaseBean {
    private List<FindAllProviceBean> mFindAllProviceList = new ArrayList<>();

    public List<FindAllProviceBean> getSaleList() {
        return mFindAllProviceList;
    }

    public void clear() {

        mFindAllProviceList.clear();
    }

    public void add(FindAllProviceBean findAllProviceBean) {
        mFindAllProviceList.add(findAllProviceBean);
    }

    public void addAll(List<FindAllProviceBean> findAllProviceBeans) {
        mFindAllProviceList.addAll(findAllProviceBeans);
    }
}
