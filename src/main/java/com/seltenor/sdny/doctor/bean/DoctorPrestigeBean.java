/*
 * Plain value object on BaseBean for one doctor's contribution figures and rankings. Every field
 * starts as an empty string, so an unset value reads as "" rather than null.
 */
package com.seltenor.sdny.doctor.bean;

/**
 * 亿人信息实体类
 */
public class DoctorPrestigeBean extends BaseBean {
    /**
     * prestige : 5555
     * doctorId : 22222
     * lastModifyTime : 2017-06-06 10:01:35
     * createTime : 2017-06-06 10:01:35
     * id :
     * prestgeGap : 10
     */

    private String prestige = "";//贡献值
    private String doctorId = "";//医生id
    private String lastModifyTime = "";//上次的修改时间
    /**
     * Kept as text, for example "10" in the sample; it is not computed from prestige here.
     */
    private String prestgeGap = "";//贡献差
    private String isused = "";//是否是段子获得。注：1：段子获得，2：非段子获得
    /**
     * Both ranking fields are strings and default to "" until set.
     */
    private String location = "";//行业排名
    private String friends = "";//好友排名


    public String getPrestige() {
        return prestige;
    }

    public void setPrestige(String prestige) {
        this.prestige = prestige;
    }


    public String getDoctorId() {
        return doctorId;
    }

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }


    public String getLastModifyTime() {
        return lastModifyTime;
    }

    public void setLastModifyTime(String lastModifyTime) {
        this.lastModifyTime = lastModifyTime;
    }


    public String getPrestgeGap() {
        return prestgeGap;
    }

    public void setPrestgeGap(String prestgeGap) {
        this.prestgeGap = prestgeGap;
    }


    public String getIsused() {
        return isused;
    }

    public void setIsused(String isused) {
        this.isused = isused;
    }

    /**
     * Returns the stored ranking text, "" if never set.
     */
    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    /**
     * Returns the stored friend-ranking text, "" if never set.
     */
    public String getFriends() {
        return friends;
    }

    public void setFriends(String friends) {
        this.friends = friends;
    }
}
