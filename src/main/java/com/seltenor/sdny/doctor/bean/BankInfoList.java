/*
 * Keeps BankInfoBean records in one ArrayList on top of BaseBean. getSaleList returns that same
 * list object, so clear, add, addAll and any edits a caller makes through it all act on one shared
 * list.
 */
package com.seltenor.sdny.doctor.bean;

import java.util.ArrayList;
import java.util.List;

public class BankInfoList extends BaseBean {
    private List<BankInfoBean> mBankInfoList = new ArrayList<>();

    public List<BankInfoBean> getSaleList() {
        return mBankInfoList;
    }

    public void clear() {

        mBankInfoList.clear();
    }

    public void add(BankInfoBean feedInfoBean) {
        mBankInfoList.add(feedInfoBean);
    }

    public void addAll(List<BankInfoBean> feedInfoBeans) {
        mBankInfoList.addAll(feedInfoBeans);
    }
}
