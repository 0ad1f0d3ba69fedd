/*
 * Keeps medical record entries in two forms: the raw array last given to
 * setUserMedicalRecordInfoList, and a list that the setter fills and that add, addAll and clear
 * edit. getSaleList returns the live list, not a copy.
 */
package com.seltenor.sdny.doctor.bean;

import java.util.ArrayList;
import java.util.List;

public class UserMedicalRecordInfoList extends BaseBean {

    private UserMedicalRecordInfoBean[] userMedicalRecordInfoList;


    private List<UserMedicalRecordInfoBean> mUserMedicalRecordInfoBeans = new ArrayList<UserMedicalRecordInfoBean>();

    public UserMedicalRecordInfoBean[] getUserMedicalRecordInfoList() {
        return userMedicalRecordInfoList;
    }

    /**
     * Appends every array element to whatever the list already holds, so two calls with 3 entries
     * each leave 6 in the list while the array field holds only the last 3; a null array throws
     * NullPointerException.
     */
    public void setUserMedicalRecordInfoList(UserMedicalRecordInfoBean[] t) {
        this.userMedicalRecordInfoList = t;
        for (UserMedicalRecordInfoBean bean : t) {
            add(bean);
        }
    }


    public List<UserMedicalRecordInfoBean> getSaleList() {
        return mUserMedicalRecordInfoBeans;
    }

    public void clear() {
        mUserMedicalRecordInfoBeans.clear();
    }

    public void add(UserMedicalRecordInfoBean info) {
        mUserMedicalRecordInfoBeans.add(info);
    }


    public void addAll(List<UserMedicalRecordInfoBean> infolist) {
        mUserMedicalRecordInfoBeans.addAll(infolist);
    }
}
