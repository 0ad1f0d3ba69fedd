package com.seltenor.sdny.doctor.bean;

public class DoctorInforBean extends BaseBean {
    private String doctorId;
    private String name;
    private String head;
    private String mobile;
    private String realName;
    private String sex;
    private String hospital;
    private String hospitalId;
    private String department;
    private String departmentId;
    private String jobTitle;
    private String introduction;
    private String tel;
    private String fansSize;
    private String isFollowed;
    private String avgScore;
    private String consultIsActived;
    private String consultPrice;
    private String exclusiveIsActived;
    private String exclusiveWeekPrice;
    private String exclusiveMonthPrice;
    private String exclusiveYearPrice;
    private String telbookingIsActived;
    private String telbookingPrice;
    private String bookingTel;
    private String bookingTelStandby;

    public String getDoctorId() {
        return doctorId;
    }

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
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

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setHospital(String hospital) {
        this.hospital = hospital;
    }

    public void setHospitalId(String hospitalId) {
        this.hospitalId = hospitalId;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public void setDepartmentId(String departmentId) {
        this.departmentId = departmentId;
    }

    public void setJobTitle(String jobTitle) {
        this.jobTitle = jobTitle;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public void setFansSize(String fansSize) {
        this.fansSize = fansSize;
    }

    public void setIsFollowed(String isFollowed) {
        this.isFollowed = isFollowed;
    }

    public String getAvgScore() {
        return avgScore;
    }

    public void setAvgScore(String avgScore) {
        this.avgScore = avgScore;
    }

    public String getConsultIsActived() {
        return consultIsActived;
    }

    public void setConsultIsActived(String consultIsActived) {
        this.consultIsActived = consultIsActived;
    }

    public String getConsultPrice() {
        return consultPrice;
    }

    public void setConsultPrice(String consultPrice) {
        this.consultPrice = consultPrice;
    }

    public String getExclusiveIsActived() {
        return exclusiveIsActived;
    }

    public void setExclusiveIsActived(String exclusiveIsActived) {
        this.exclusiveIsActived = exclusiveIsActived;
    }

    public String getExclusiveWeekPrice() {
        return exclusiveWeekPrice;
    }

    public void setExclusiveWeekPrice(String exclusiveWeekPrice) {
        this.exclusiveWeekPrice = exclusiveWeekPrice;
    }

    public String getExclusiveMonthPrice() {
        return exclusiveMonthPrice;
    }

    public void setExclusiveMonthPrice(String exclusiveMonthPrice) {
        this.exclusiveMonthPrice = exclusiveMonthPrice;
    }

    public String getExclusiveYearPrice() {
        return exclusiveYearPrice;
    }

    public void setExclusiveYearPrice(String exclusiveYearPrice) {
        this.exclusiveYearPrice = exclusiveYearPrice;
    }

    public String getTelbookingIsActived() {
        return telbookingIsActived;
    }

    public void setTelbookingIsActived(String telbookingIsActived) {
        this.telbookingIsActived = telbookingIsActived;
    }

    public String getTelbookingPrice() {
        return telbookingPrice;
    }

    public void setTelbookingPrice(String telbookingPrice) {
        this.telbookingPrice = telbookingPrice;
    }

    public String getBookingTel() {
        return bookingTel;
    }

    public void setBookingTel(String bookingTel) {
        this.bookingTel = bookingTel;
    }

    public String getBookingTelStandby() {
        return bookingTelStandby;
    }

    public void setBookingTelStandby(String bookingTelStandby) {
        this.bookingTelStandby = bookingTelStandby;
    }
}
