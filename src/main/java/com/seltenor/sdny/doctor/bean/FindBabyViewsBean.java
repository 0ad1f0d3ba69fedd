package com.seltenor.sdny.doctor.bean;

public class FindBabyViewsBean {
    private String id;
    private String content;
    private String creationTime;
    private String modificationTime;
    private String nurseId;
    private String nurseName;
    private String nurseHead;
    private String parentName;
    private String babyBarCode;
    private String bedNo;
    private String milk;
    private String weight;
    private String media;
    private String videoThumbnailPath;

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

    public String getCreationTime() {
        return creationTime;
    }

    public void setCreationTime(String creationTime) {
        this.creationTime = creationTime;
    }

    public void setModificationTime(String modificationTime) {
        this.modificationTime = modificationTime;
    }

    public void setNurseId(String nurseId) {
        this.nurseId = nurseId;
    }

    public void setNurseName(String nurseName) {
        this.nurseName = nurseName;
    }

    public void setNurseHead(String nurseHead) {
        this.nurseHead = nurseHead;
    }

    public void setParentName(String parentName) {
        this.parentName = parentName;
    }

    public void setBabyBarCode(String babyBarCode) {
        this.babyBarCode = babyBarCode;
    }

    public void setBedNo(String bedNo) {
        this.bedNo = bedNo;
    }

    public String getMilk() {
        return milk;
    }

    public void setMilk(String milk) {
        this.milk = milk;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getMedia() {
        return media;
    }

    public void setMedia(String media) {
        this.media = media;
    }

    public String getVideoThumbnailPath() {
        return videoThumbnailPath;
    }

    public void setVideoThumbnailPath(String videoThumbnailPath) {
        this.videoThumbnailPath = videoThumbnailPath;
    }
}
