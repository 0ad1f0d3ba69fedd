package com.seltenor.sdny.doctor.bean;

public class SubjectInfoBean {
    private String subjectId;
    private String name;
    private String image;
    private String intro;
    private String type;
    private String isAdded;
    private String creatTime;
    private String weiboCount;
    private String newWeibo;
    private String newWeiboUserName;
    private String newWeiboTime;

    public String getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(String subjectId) {
        this.subjectId = subjectId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getIsAdded() {
        return isAdded;
    }

    public void setIsAdded(String isAdded) {
        this.isAdded = isAdded;
    }

    public void setCreatTime(String creatTime) {
        this.creatTime = creatTime;
    }

    public void setWeiboCount(String weiboCount) {
        this.weiboCount = weiboCount;
    }

    public void setNewWeibo(String newWeibo) {
        this.newWeibo = newWeibo;
    }

    public void setNewWeiboUserName(String newWeiboUserName) {
        this.newWeiboUserName = newWeiboUserName;
    }

    public void setNewWeiboTime(String newWeiboTime) {
        this.newWeiboTime = newWeiboTime;
    }
}
