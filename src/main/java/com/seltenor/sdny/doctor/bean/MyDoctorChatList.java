/*
 * Keeps a list of MyDoctorChatDB records, filled by add or addAll, emptied by clear and read by
 * getSaleList.
 */
package com.seltenor.sdny.doctor.bean;

import java.util.ArrayList;
import java.util.List;

public class MyDoctorChatList extends BaseBean {

    private List<MyDoctorChatDB> mDoctorChats = new ArrayList<MyDoctorChatDB>();

    /**
     * Returns the live list, so a caller's edits through it persist here.
     */
    public List<MyDoctorChatDB> getSaleList() {
        return mDoctorChats;
    }

    /**
     * 清空数据
     */
    public void clear()
    {
        mDoctorChats.clear();
    }

    /**
     * 添加一条数据
     */
    public void add(MyDoctorChatDB db)
    {
        mDoctorChats.add(db);
    }

    public void addAll(List<MyDoctorChatDB> dbs)
    {
        mDoctorChats.addAll(dbs);
    }
}
