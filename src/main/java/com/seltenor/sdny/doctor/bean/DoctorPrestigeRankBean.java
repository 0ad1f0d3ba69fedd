/*
 * Value object on BaseBean for one row of a contribution ranking. All five fields default to "",
 * so getters return "" rather than null until a setter runs.
 */
package com.seltenor.sdny.doctor.bean;

/**
 * 亿人信息实体类
 */
public class DoctorPrestigeRankBean extends BaseBean {
    /**
     * doctorId : 30302
     * doctorPrestige : 100000
     * head :
     * doctorName :
     */

    private String doctorId = "";//医生id
    /**
     * Sample "100000" is text; convert it before comparing rows numerically, because string order
     * would put "9" after "100000".
     */
    private String doctorPrestige = "";//贡献值
    private String head = "";//头像
    private String doctorName = "";//医生name
    /**
     * Test with "1".equals(friend), since the value is a string.
     */
    private String friend = "";//是否是好友，0:不是 1：是


    public String getDoctorId() {
        return doctorId;
    }

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }

    public String getDoctorPrestige() {
        return doctorPrestige;
    }

    public void setDoctorPrestige(String doctorPrestige) {
        this.doctorPrestige = doctorPrestige;
    }

    public String getHead() {
        return head;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    public String getFriend() {
        return friend;
    }

    public void setFriend(String friend) {
        this.friend = friend;
    }
}
