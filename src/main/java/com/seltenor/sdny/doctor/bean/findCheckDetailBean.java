/*
 * Plain data holder for one check detail record with eight string fields, each read and written
 * through a matching getter and setter. No field is checked or converted; each setter stores
 * exactly what it is given.
 */
package com.seltenor.sdny.doctor.bean;

public class findCheckDetailBean {

    /**
     * Every field starts as an empty string, so a getter returns "" rather than null until its
     * setter is called; passing null to a setter makes that getter return null.
     */
    private String checkId = "";
    private String creationDate = "";
    private String valueString = "";
    private String images = "";
    private String itemId = "";
    private String projectId = "";
    private String modificationDate = "";
    private String detailId = "";

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getCheckId() {
        return checkId;
    }

    public void setCheckId(String checkId) {
        this.checkId = checkId;
    }

    public String getCreationDate() {
        return creationDate;
    }

    public void setCreationDate(String creationDate) {
        this.creationDate = creationDate;
    }

    public String getValueString() {
        return valueString;
    }

    public void setValueString(String valueString) {
        this.valueString = valueString;
    }

    public String getImages() {
        return images;
    }

    public void setImages(String images) {
        this.images = images;
    }

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public String getModificationDate() {
        return modificationDate;
    }

    public void setModificationDate(String modificationDate) {
        this.modificationDate = modificationDate;
    }

    public String getDetailId() {
        return detailId;
    }

    public void setDetailId(String detailId) {
        this.detailId = detailId;
    }
}
