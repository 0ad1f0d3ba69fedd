/*
 * Keeps a list of MyPaintentInfoBean items, filled by add or addAll, emptied by clear and read in
 * place by getSaleList.
 */
package com.seltenor.sdny.doctor.bean;

import java.util.ArrayList;
import java.util.List;

public class MyPaintentInfoList extends BaseBean {

    private List<MyPaintentInfoBean> mList = new ArrayList<>();

    public List<MyPaintentInfoBean> getSaleList() {
        return mList;
    }

    public void clear() {
        mList.clear();
    }


    public void add(MyPaintentInfoBean bean) {
        mList.add(bean);
    }

    /**
     * Appends in the argument's order.
     */
    public void addAll(List<MyPaintentInfoBean> list) {
        mList.addAll(list);
    }

}
