package com.seltenor.sdny.doctor.bean;

public class UnSolvedQuestionBean {
    private String id;
    private String userId;
    private String toDoctorId;
    private String name;
    private String head;
    private String mobile;
    private String question;
    private String imagePath;
    private String submitTime;
    private String isSolved;
    private String period;

    public void setId(String id) {
        this.id = id;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setToDoctorId(String toDoctorId) {
        this.toDoctorId = toDoctorId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setSubmitTime(String submitTime) {
        this.submitTime = submitTime;
    }

    public void setIsSolved(String isSolved) {
        this.isSolved = isSolved;
    }

    public void setPeriod(String period) {
        this.period = period;
    }
}
