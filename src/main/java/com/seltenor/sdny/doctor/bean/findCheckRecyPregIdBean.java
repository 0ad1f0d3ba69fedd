package com.seltenor.sdny.doctor.bean;

public class findCheckRecyPregIdBean {
    private String checkId;
    private String checkDate;
    private String checkHospital;
    private String checkPregnant;
    private String nextDate;
    private String dueDate;
    private String address;
    private String remark;
    private String isHighRisk;
    private String riskLevel;
    private String riskReasonIds;
    private String riskReasons;
    private String riskMark;

    public String getCheckId() {
        return checkId;
    }

    public void setCheckId(String checkId) {
        this.checkId = checkId;
    }

    public String getCheckDate() {
        return checkDate;
    }

    public void setCheckDate(String checkDate) {
        this.checkDate = checkDate;
    }

    public String getCheckHospital() {
        return checkHospital;
    }

    public void setCheckHospital(String checkHospital) {
        this.checkHospital = checkHospital;
    }

    public void setCheckPregnant(String checkPregnant) {
        this.checkPregnant = checkPregnant;
    }

    public String getNextDate() {
        return nextDate;
    }

    public void setNextDate(String nextDate) {
        this.nextDate = nextDate;
    }

    public String getDueDate() {
        return dueDate;
    }

    public void setDueDate(String dueDate) {
        this.dueDate = dueDate;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getIsHighRisk() {
        return isHighRisk;
    }

    public void setIsHighRisk(String isHighRisk) {
        this.isHighRisk = isHighRisk;
    }

    public void setRiskLevel(String riskLevel) {
        this.riskLevel = riskLevel;
    }

    public void setRiskReasonIds(String riskReasonIds) {
        this.riskReasonIds = riskReasonIds;
    }

    public void setRiskReasons(String riskReasons) {
        this.riskReasons = riskReasons;
    }

    public String getRiskMark() {
        return riskMark;
    }

    public void setRiskMark(String riskMark) {
        this.riskMark = riskMark;
    }
}
