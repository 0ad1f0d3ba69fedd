package com.seltenor.sdny.doctor.bean;

public class WeiBoBean {
    private String id;
    private String userId;
    private String name;
    private String head;
    private String mobile;
    private String content;
    private String image;
    private String submitTime;
    private String commentsCount;
    private boolean ifIsUpService;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getSubmitTime() {
        return submitTime;
    }

    public void setSubmitTime(String submitTime) {
        this.submitTime = submitTime;
    }

    public String getCommentsCount() {
        return commentsCount;
    }

    public void setCommentsCount(String commentsCount) {
        this.commentsCount = commentsCount;
    }

    public boolean isIfIsUpService() {
        return ifIsUpService;
    }

    public void setIfIsUpService(boolean ifIsUpService) {
        this.ifIsUpService = ifIsUpService;
    }
}
