/*
 * Holds one record of call periods as plain strings: five weekday slots, a creation date, two ids,
 * an active flag and a period, each read and written through a getter and setter pair with no
 * checks or conversion.
 */
package com.seltenor.sdny.doctor.bean;

public class FindCallPeriodBean extends BaseBean {
    /**
     * The five weekday fields start as empty strings, so their getters return "" rather than null
     * until a setter runs; a setter given null stores null.
     */
    private String Mon = "";
    private String Tue = "";
    private String Thu = "";
    private String Wed = "";
    private String Fri = "";
    /**
     * creationDate, dtid, doctorId, isActived and period have no initial value and read as null
     * until set.
     */
    private String creationDate;

    public String getMon() {
        return Mon;
    }

    public void setMon(String mon) {
        Mon = mon;
    }

    public String getTue() {
        return Tue;
    }

    public void setTue(String tue) {
        Tue = tue;
    }

    public String getThu() {
        return Thu;
    }

    public void setThu(String thu) {
        Thu = thu;
    }

    public String getWed() {
        return Wed;
    }

    public void setWed(String wed) {
        Wed = wed;
    }

    public String getFri() {
        return Fri;
    }

    public void setFri(String fri) {
        Fri = fri;
    }

    public String getCreationDate() {
        return creationDate;
    }

    public void setCreationDate(String creationDate) {
        this.creationDate = creationDate;
    }

    private String dtid;
    private String doctorId;

    public String getDtid() {
        return dtid;
    }

    public void setDtid(String dtid) {
        this.dtid = dtid;
    }

    public String getDoctorId() {
        return doctorId;
    }

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }

    public String getIsActived() {
        return isActived;
    }

    public void setIsActived(String isActived) {
        this.isActived = isActived;
    }

    public String getPeriod() {
        return period;
    }

    public void setPeriod(String period) {
        this.period = period;
    }

    private String isActived;
    private String period;

}
