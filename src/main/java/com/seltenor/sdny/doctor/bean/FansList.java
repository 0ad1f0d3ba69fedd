/*
 * Stores FansListBean entries in one ArrayList on BaseBean. getSaleList exposes the live list, so
 * caller edits persist.
 */
package com.seltenor.sdny.doctor.bean;

import java.util.ArrayList;
import java.util.List;

public class FansList extends BaseBean {
    private List<FansListBean> mfansListList = new ArrayList<>();

    public List<FansListBean> getSaleList() {
        return mfansListList;
    }

    public void clear() {

        mfansListList.clear();
    }

    public void add(FansListBean fansListBean) {
        mfansListList.add(fansListBean);
    }

    public void addAll(List<FansListBean> fansListBeans) {
        mfansListList.addAll(fansListBeans);
    }
}
