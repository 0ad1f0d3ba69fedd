/*
 * Wraps a growable list of findCheckRecyPregIdBean entries; add, addAll and clear edit it, and
 * getSaleList returns the list object itself.
 */
package com.seltenor.sdny.doctor.bean;

import java.util.ArrayList;
import java.util.List;

public class findCheckRecyPregIdList extends BaseBean {


    private List<findCheckRecyPregIdBean> mfindCheckRecyPregIdList = new ArrayList<findCheckRecyPregIdBean>();

    public List<findCheckRecyPregIdBean> getSaleList() {
        return mfindCheckRecyPregIdList;
    }

    public void clear() {
        mfindCheckRecyPregIdList.clear();
    }

    public void add(findCheckRecyPregIdBean info) {
        mfindCheckRecyPregIdList.add(info);
    }


    public void addAll(List<findCheckRecyPregIdBean> infolist) {
        mfindCheckRecyPregIdList.addAll(infolist);
    }
}
