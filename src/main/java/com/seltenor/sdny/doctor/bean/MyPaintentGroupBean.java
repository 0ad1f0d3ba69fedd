package com.seltenor.sdny.doctor.bean;

import java.util.List;

public class MyPaintentGroupBean {
    private String groupId;
    private String groupName;
    private List<MyPaintentInfoBean> userList;

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public List<MyPaintentInfoBean> getUserList() {
        return userList;
    }

    public void setUserList(List<MyPaintentInfoBean> userList) {
        this.userList = userList;
    }
}
