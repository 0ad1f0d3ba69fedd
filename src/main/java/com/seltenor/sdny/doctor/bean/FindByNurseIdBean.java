package com.seltenor.sdny.doctor.bean;

public class FindByNurseIdBean {
    private String id;
    private String content;
    private String count;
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

    public void setId(String id) {
        this.id = id;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCount(String count) {
        this.count = count;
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

    public void setMilk(String milk) {
        this.milk = milk;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public void setMedia(String media) {
        this.media = media;
    }
}
