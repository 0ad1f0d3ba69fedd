/*
 * Collects FriendInfoBean items through add and addAll; it has no clear, so emptying goes through
 * the list from getSaList.
 */
package com.seltenor.sdny.doctor.bean;

import java.util.ArrayList;
import java.util.List;

public class FriendInfoList extends BaseBean {

    private List<FriendInfoBean> mList = new ArrayList<FriendInfoBean>();

    public List<FriendInfoBean> getSaList() {
        return mList;
    }

    public void add(FriendInfoBean bean) {
        mList.add(bean);
    }

    public void addAll(List<FriendInfoBean> list) {
        mList.addAll(list);
    }
}
