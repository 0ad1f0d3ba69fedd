package com.seltenor.sdny.doctor.bean;

public class ContactsBean {
    private String userId;
    private String name;
    private String nikiname;
    private String label;
    private String head;
    private String mobile;
    private String userStatue;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNikiname() {
        return nikiname;
    }

    public void setNikiname(String nikiname) {
        this.nikiname = nikiname;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getHead() {
        return head;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getUserStatue() {
        return userStatue;
    }

    public void setUserStatue(String userStatue) {
        this.userStatue = userStatue;
    }
}
