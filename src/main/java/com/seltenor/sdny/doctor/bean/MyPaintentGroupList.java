/*
 * Keeps a list of MyPaintentGroupBean items, filled by add or addAll, emptied by clear and read in
 * place by getSaleList.
 */
package com.seltenor.sdny.doctor.bean;

import java.util.ArrayList;
import java.util.List;

public class MyPaintentGroupList extends BaseBean {
    private List<MyPaintentGroupBean> mList = new ArrayList<>();

    public List<MyPaintentGroupBean> getSaleList() {
        return mList;
    }

    public void clear() {
        mList.clear();
    }


    public void add(MyPaintentGroupBean bean) {
        mList.add(bean);
    }

    /**
     * Null throws NullPointerException.
     */
    public void addAll(List<MyPaintentGroupBean> list) {
        mList.addAll(list);
    }
}
