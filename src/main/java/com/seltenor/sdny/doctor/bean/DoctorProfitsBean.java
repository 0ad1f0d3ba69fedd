package com.seltenor.sdny.doctor.bean;

public class DoctorProfitsBean {
    private String doctorName;
    private String userName;
    private String profits;
    private String profitsType;
    private String creationDate;

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getProfits() {
        return profits;
    }

    public void setProfits(String profits) {
        this.profits = profits;
    }

    public String getProfitsType() {
        return profitsType;
    }

    public void setProfitsType(String profitsType) {
        this.profitsType = profitsType;
    }

    public String getCreationDate() {
        return creationDate;
    }

    public void setCreationDate(String creationDate) {
        this.creationDate = creationDate;
    }
}
