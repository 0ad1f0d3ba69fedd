/*
 * Wraps a growable list of check detail entries. add, addAll and clear edit the list, getSaleList
 * returns that same list, and getSize reports its current length.
 */
package com.seltenor.sdny.doctor.bean;

import java.util.ArrayList;
import java.util.List;

public class findCheckDetailList extends BaseBean {


    private List<findCheckDetailBean> mfindCheckDetailList = new ArrayList<findCheckDetailBean>();

    /**
     * Reads the size on each call, so it reflects adds or clears made through getSaleList's
     * returned list as well.
     */
    public int getSize() {
        return mfindCheckDetailList.size();
    }

    public List<findCheckDetailBean> getSaleList() {
        return mfindCheckDetailList;
    }


    public void clear() {
        mfindCheckDetailList.clear();
    }

    public void add(findCheckDetailBean info) {
        mfindCheckDetailList.add(info);
    }


    public void addAll(List<findCheckDetailBean> infolist) {
        mfindCheckDetailList.addAll(infolist);
    }
}
