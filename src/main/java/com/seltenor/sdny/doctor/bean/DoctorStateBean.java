/*
 * Value object on BaseBean for a doctor's busy/free state. All three fields start as "" and are
 * returned unchanged.
 */
package com.seltenor.sdny.doctor.bean;

/**
 * 医生忙闲实体类
 */
public class DoctorStateBean extends BaseBean{
    /**
     * doctorState : 1
     * now : 2017-06-15 14:04:21
     * id :
     */

    private String id = "";            //查询全部时，返回医生全部信息；查询忙闲状态时，返回忙闲标志；修改忙闲状态时，返回"update success"（无引号）
    /**
     * Compare as text, for example "0".equals(doctorState), because the value is a string.
     */
    private String doctorState = "";   //忙闲状态，0是忙，1是闲
    /**
     * Sample form is a date-time string; it is stored as text and never parsed here.
     */
    private String now = "";           //查询全部时，返回当前系统时间


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDoctorState() {
        return doctorState;
    }

    public void setDoctorState(String doctorState) {
        this.doctorState = doctorState;
    }

    public String getNow() {
        return now;
    }

    public void setNow(String now) {
        this.now = now;
    }
}
