package com.seltenor.sdny.doctor.bean;

public class GetQuestionByIdBean extends BaseBean {
    private String id;
    private String userId;
    private String mobile;
    private String imagePath;
    private String isSolved;
    private String period;

    public void setId(String id) {
        this.id = id;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setIsSolved(String isSolved) {
        this.isSolved = isSolved;
    }

    public void setPeriod(String period) {
        this.period = period;
    }
}
