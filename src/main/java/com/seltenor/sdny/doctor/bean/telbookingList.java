/*
 * Holds a list of telbookingBean entries plus an int counter with a getter and setter. Entries are
 * added unsorted; getSaleList sorts the stored list in place every time it is read.
 */
package com.seltenor.sdny.doctor.bean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class telbookingList extends BaseBean {

    private int callint = 0;

    public int getCallint() {
        return callint;
    }

    public void setCallint(int callint) {
        this.callint = callint;
    }

    private List<telbookingBean> mtelbookings = new ArrayList<telbookingBean>();

    public List<telbookingBean> getSaleList() {
        // Sorts by telbookingBean's natural ordering, so that type must be Comparable; the stored
        // list itself is reordered, which changes its order for every later caller too.
        Collections.sort(mtelbookings);
        return mtelbookings;
    }

    public void clear() {
        mtelbookings.clear();
    }

    public void add(telbookingBean info) {
        mtelbookings.add(info);
    }


    public void addAll(List<telbookingBean> infolist) {
        mtelbookings.addAll(infolist);
    }
}
