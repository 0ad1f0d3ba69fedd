/*
 * Wraps ContactsBean entries in a single ArrayList on BaseBean. Every accessor works on that one
 * list, which getSaleList returns without copying.
 */
package com.seltenor.sdny.doctor.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * @description:联系电话的集合
 */

public class ContactsList extends BaseBean {
    private List<ContactsBean> mList = new ArrayList<>();

    public List<ContactsBean> getSaleList() {
        return mList;
    }

    public void clear() {

        mList.clear();
    }

    public void add(ContactsBean contentsBean) {
        mList.add(contentsBean);
    }

    public void addAll(List<ContactsBean> contactsBeans) {
        mList.addAll(contactsBeans);
    }
}
