package com.seltenor.sdny.doctor.bean;

public class CommentsByWeiboIdBean {
    private String id;
    private String content;
    private String submitTime;
    private String fromUserId;
    private String fromUserName;
    private String fromUserHead;
    private String fromUserMobile;
    private String toUserId;
    private String toUserName;
    private String toUserHead;
    private String toUserMobile;
    private String weiboId;
    private String weiboContent;
    private String weiboImage;
    private String weiboSubmiTime;
    private String weiboUserId;
    private String weiboUserRealname;
    private String weiboUserHead;
    private String commentsCount;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getSubmitTime() {
        return submitTime;
    }

    public void setSubmitTime(String submitTime) {
        this.submitTime = submitTime;
    }

    public String getFromUserId() {
        return fromUserId;
    }

    public void setFromUserId(String fromUserId) {
        this.fromUserId = fromUserId;
    }

    public String getFromUserName() {
        return fromUserName;
    }

    public void setFromUserName(String fromUserName) {
        this.fromUserName = fromUserName;
    }

    public String getFromUserHead() {
        return fromUserHead;
    }

    public void setFromUserHead(String fromUserHead) {
        this.fromUserHead = fromUserHead;
    }

    public String getFromUserMobile() {
        return fromUserMobile;
    }

    public void setFromUserMobile(String fromUserMobile) {
        this.fromUserMobile = fromUserMobile;
    }

    public void setToUserId(String toUserId) {
        this.toUserId = toUserId;
    }

    public String getToUserName() {
        return toUserName;
    }

    public void setToUserName(String toUserName) {
        this.toUserName = toUserName;
    }

    public void setToUserHead(String toUserHead) {
        this.toUserHead = toUserHead;
    }

    public void setToUserMobile(String toUserMobile) {
        this.toUserMobile = toUserMobile;
    }

    public String getWeiboId() {
        return weiboId;
    }

    public void setWeiboId(String weiboId) {
        this.weiboId = weiboId;
    }

    public String getWeiboContent() {
        return weiboContent;
    }

    public void setWeiboContent(String weiboContent) {
        this.weiboContent = weiboContent;
    }

    public String getWeiboImage() {
        return weiboImage;
    }

    public void setWeiboImage(String weiboImage) {
        this.weiboImage = weiboImage;
    }

    public String getWeiboSubmiTime() {
        return weiboSubmiTime;
    }

    public void setWeiboSubmiTime(String weiboSubmiTime) {
        this.weiboSubmiTime = weiboSubmiTime;
    }

    public String getWeiboUserId() {
        return weiboUserId;
    }

    public void setWeiboUserId(String weiboUserId) {
        this.weiboUserId = weiboUserId;
    }

    public String getWeiboUserRealname() {
        return weiboUserRealname;
    }

    public void setWeiboUserRealname(String weiboUserRealname) {
        this.weiboUserRealname = weiboUserRealname;
    }

    public String getWeiboUserHead() {
        return weiboUserHead;
    }

    public void setWeiboUserHead(String weiboUserHead) {
        this.weiboUserHead = weiboUserHead;
    }

    public String getCommentsCount() {
        return commentsCount;
    }

    public void setCommentsCount(String commentsCount) {
        this.commentsCount = commentsCount;
    }
}
