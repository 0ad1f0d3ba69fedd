package com.seltenor.sdny.doctor.bean;

public class FollFansCBean extends BaseBean {
    private String realName;
    private String userName;
    private String head;
    private String mobile;
    private String fansCount;
    private String followersCount;
    private String weiboCounts;
    private String chat;

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getFansCount() {
        return fansCount;
    }

    public void setFansCount(String fansCount) {
        this.fansCount = fansCount;
    }

    public String getFollowersCount() {
        return followersCount;
    }

    public void setFollowersCount(String followersCount) {
        this.followersCount = followersCount;
    }

    public void setWeiboCounts(String weiboCounts) {
        this.weiboCounts = weiboCounts;
    }

    public void setChat(String chat) {
        this.chat = chat;
    }
}
