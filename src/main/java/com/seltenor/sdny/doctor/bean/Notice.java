package com.seltenor.sdny.doctor.bean;

import java.io.Serializable;

public class Notice implements Serializable {
    private String title;
    private String noticeType;
    private String content;
    private String from;
    private String noticeTime;
    private String messageSign;
    private int status;

    public void setTitle(String title) {
        this.title = title;
    }

    public String getNoticeType() {
        return noticeType;
    }

    public void setNoticeType(String noticeType) {
        this.noticeType = noticeType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public void setNoticeTime(String noticeTime) {
        this.noticeTime = noticeTime;
    }

    public String getMessageSign() {
        return messageSign;
    }

    public void setMessageSign(String messageSign) {
        this.messageSign = messageSign;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
