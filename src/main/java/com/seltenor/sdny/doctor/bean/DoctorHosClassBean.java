package com.seltenor.sdny.doctor.bean;

public class DoctorHosClassBean extends BaseBean {
    private String grade;
    private String classify;
    private String hospitalId;
    private String hospitalName;
    private String departmentId;
    private String deparmentName;
    private String TPhospitalInfo;
    private String TPhospitalImage;

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public void setClassify(String classify) {
        this.classify = classify;
    }

    public void setHospitalId(String hospitalId) {
        this.hospitalId = hospitalId;
    }

    public void setHospitalName(String hospitalName) {
        this.hospitalName = hospitalName;
    }

    public void setDepartmentId(String departmentId) {
        this.departmentId = departmentId;
    }

    public void setDeparmentName(String deparmentName) {
        this.deparmentName = deparmentName;
    }

    public void setTPhospitalInfo(String TPhospitalInfo) {
        this.TPhospitalInfo = TPhospitalInfo;
    }

    public void setTPhospitalImage(String TPhospitalImage) {
        this.TPhospitalImage = TPhospitalImage;
    }
}
