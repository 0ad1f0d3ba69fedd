package com.seltenor.sdny.doctor.bean;

public class GetSubjectBean {
    private String subjectId;
    private String name;
    private String image;
    private String intro;
    private String creatTime;
    private String weiboCount;
    private String newWeibo;
    private String newWeiboUserName;

    public String getSubjectId() {
        return subjectId;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public String getIntro() {
        return intro;
    }

    public String getCreatTime() {
        return creatTime;
    }

    public String getWeiboCount() {
        return weiboCount;
    }

    public String getNewWeibo() {
        return newWeibo;
    }

    public String getNewWeiboUserName() {
        return newWeiboUserName;
    }
}
