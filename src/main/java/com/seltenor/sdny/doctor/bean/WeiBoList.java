/*
 * Wraps a growable list of WeiBoBean entries; add, addAll and clear edit it, and getSaleList
 * returns the same list object.
 */
package com.seltenor.sdny.doctor.bean;

import java.util.ArrayList;
import java.util.List;

public class WeiBoList extends BaseBean {

    private List<WeiBoBean> mWeiBoBean = new ArrayList<WeiBoBean>();

    public List<WeiBoBean> getSaleList() {
        return mWeiBoBean;
    }

    public void clear() {
        mWeiBoBean.clear();
    }

    public void add(WeiBoBean info) {
        mWeiBoBean.add(info);
    }


    public void addAll(List<WeiBoBean> infolist) {
        mWeiBoBean.addAll(infolist);
    }
}
