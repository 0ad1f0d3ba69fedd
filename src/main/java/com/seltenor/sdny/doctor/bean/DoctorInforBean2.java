/*
 * Gson target for a doctor-details response, extending BaseGSonBean so the shared successInfo
 * handling and status code apply. A reply may carry a single doctorInfo object, a doctorInfoList
 * array, or both. Each entry becomes a DoctorInfoBean whose values all stay strings. Callers read
 * those strings and parse any numbers themselves. JSON keys with no matching field, such as
 * busyFlag in the sample, are skipped by Gson.
 */
package com.seltenor.sdny.doctor.bean;

import java.util.List;

/**
 * Description:查询医生用户详情信息实体类
 */
public class DoctorInforBean2 extends BaseGSonBean {
    /**
     * doctorInfo : {"doctorId":"22222","sex":"1","jobTitle":"主任医师","jobTitleId":"zhuren",
     * "hospital":"中国医科大学附属第一医院","department":"心血管内科","departmentId":"5","avgScore":"2.84","head":"",
     * "fansSize":"30","introduction":"简要介绍","strength":"0-0-0-0-0-0","busyFlag":"1","mobile":"","consultPrice":"0",
     * "exclusiveIsActived":"0","bookingTel":"0","tel":"","bookingTelStandby":"","realName":"","bookingTelIsActived":""}
     * doctorInfoList : [{"doctorId":"22222","sex":"1","jobTitle":"主任医师","jobTitleId":"zhuren",
     * "hospital":"中国医科大学附属第一医院","department":"心血管内科","departmentId":"5","avgScore":"2.84","head":"",
     * "fansSize":"30","introduction":"简要介绍","strength":"0-0-0-0-0-0","busyFlag":"1","mobile":"","consultPrice":"0",
     * "exclusiveIsActived":"0","bookingTel":"0","tel":"","bookingTelStandby":"","realName":"","bookingTelIsActived":""}]
     */

    private DoctorInfoBean doctorInfo;
    /**
     * Neither this list nor doctorInfo has an initializer, so each stays null when its key is
     * missing from the reply.
     */
    private List<DoctorInfoBean> doctorInfoList;

    /**
     * Returns null when the response had no doctorInfo object, so check before use.
     */
    public DoctorInfoBean getDoctorInfo() {
        return doctorInfo;
    }

    public void setDoctorInfo(DoctorInfoBean doctorInfo) {
        this.doctorInfo = doctorInfo;
    }

    /**
     * Returns the list Gson built, or null if the key was absent. Unlike EducationTypeList, there
     * is no fallback to an empty list.
     */
    public List<DoctorInfoBean> getDoctorInfoList() {
        return doctorInfoList;
    }

    public void setDoctorInfoList(List<DoctorInfoBean> doctorInfoList) {
        this.doctorInfoList = doctorInfoList;
    }

    /**
     * Non-static inner class that Gson fills by field name. Every value is a String, so an
     * avgScore of "2.84" or a fansSize of "30" must be parsed by the caller, and "" or null makes
     * that parse throw.
     */
    public class DoctorInfoBean {
        /**
         * doctorId : 22222
         * sex : 1
         * jobTitle : 主任医师
         * jobTitleId : zhuren
         * hospital : 中国医科大学附属第一医院
         * department : 心血管内科
         * departmentId : 5
         * avgScore : 2.84
         * head :
         * fansSize : 30
         * introduction : 简要介绍
         * strength : 0-0-0-0-0-0
         * busyFlag : 1
         * mobile :
         * consultPrice : 0
         * exclusiveIsActived : 0
         * bookingTel : 0
         * tel :
         * bookingTelStandby :
         * realName :
         * bookingTelIsActived :
         */

        private String doctorId;
        /**
         * name is not in the sample reply and stays null unless the server sends it; realName is a
         * separate field.
         */
        private String name;
        private String sex;
        private String jobTitle;
        private String jobTitleId;
        private String hospital;
        private String department;
        private String departmentId;
        /**
         * Sample value "2.84" becomes 2.84 through Double.parseDouble.
         */
        private String avgScore;
        private String head;
        private String fansSize;
        private String introduction;
        /**
         * The sample value "0-0-0-0-0-0" splits on "-" into six parts.
         */
        private String strength;
        private String mobile;
        /**
         * Kept as text, for example "0", not as a number.
         */
        private String consultPrice;
        private String exclusiveIsActived;// 独家签约是否开启
        private String bookingTel;// 电话预约是否开启
        private String tel;// 联系方式
        private String bookingTelStandby;// 电话咨询备用号
        private String realName;
        /**
         * This String status belongs to each doctor entry and is separate from the int status that
         * BaseGSonBean derives from successInfo.
         */
        private String status;// 忙闲状态0是忙，1是闲
        private String isMyBindDoctor;//经查询，为空则不是我绑定关注的，有值则不为空
        /**
         * The week, month and year prices are each null when the reply lacks them.
         */
        private String exclusiveWeekPrice;//一周
        private String exclusiveMonthPrice;//一个月
        private String exclusiveYearPrice;
        /**
         * Compare with "1".equals(isFollowed), since the value is text and may be null.
         */
        private String isFollowed;//是否关注参数,0否，1是
        private String consultIsActived;//在线咨询是否开启:0不开启，1开启
        /**
         * Separate from bookingTel above; the two are read and set independently.
         */
        private String telbookingIsActived;//电话预约是否开启:
        private String telbookingPrice;//电话预约费用


        /**
         * Returns the raw text of telbookingIsActived, or null when absent.
         */
        public String getTelbookingIsActived() {
            return telbookingIsActived;
        }

        public void setTelbookingIsActived(String telbookingIsActived) {
            this.telbookingIsActived = telbookingIsActived;
        }

        /**
         * Despite the is prefix, returns a String, not a boolean; callers test it for null or
         * empty.
         */
        public String isIsMyBindDoctor() {
            return isMyBindDoctor;
        }

        public void setIsMyBindDoctor(String isMyBindDoctor) {
            this.isMyBindDoctor = isMyBindDoctor;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public String getDepartment() {
            return department;
        }

        public void setDepartment(String department) {
            this.department = department;
        }


        public String getTel() {
            return tel;
        }

        public void setTel(String tel) {
            this.tel = tel;
        }

        public String getBookingTelStandby() {
            return bookingTelStandby;
        }

        public void setBookingTelStandby(String bookingTelStandby) {
            this.bookingTelStandby = bookingTelStandby;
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

        public String getExclusiveIsActived() {
            return exclusiveIsActived;
        }

        public void setExclusiveIsActived(String exclusiveIsActived) {
            this.exclusiveIsActived = exclusiveIsActived;
        }

        public String getConsultPrice() {
            return consultPrice;
        }

        public void setConsultPrice(String consultPrice) {
            this.consultPrice = consultPrice;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        /**
         * Returns the String isFollowed as stored, not a boolean.
         */
        public String isIsFollowed() {
            return isFollowed;
        }

        public void setIsFollowed(String isFollowed) {
            this.isFollowed = isFollowed;
        }

        public String getHead() {
            return head;
        }

        public void setHead(String head) {
            this.head = head;
        }


        public String getJobTitle() {
            return jobTitle;
        }

        public void setJobTitle(String jobTitle) {
            this.jobTitle = jobTitle;
        }


        public String getConsultIsActived() {
            return consultIsActived;
        }

        public void setConsultIsActived(String consultIsActived) {
            this.consultIsActived = consultIsActived;
        }

        public String getJobTitleId() {
            return jobTitleId;
        }

        public void setJobTitleId(String jobTitleId) {
            this.jobTitleId = jobTitleId;
        }

        public String getExclusiveYearPrice() {
            return exclusiveYearPrice;
        }

        public void setExclusiveYearPrice(String exclusiveYearPrice) {
            this.exclusiveYearPrice = exclusiveYearPrice;
        }

        /**
         * Returns the per-doctor status text, not the numeric response status from the base class.
         */
        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        /**
         * Returns the dash-joined text unchanged; splitting is up to the caller.
         */
        public String getStrength() {
            return strength;
        }

        public void setStrength(String strength) {
            this.strength = strength;
        }

        public String getBookingTel() {
            return bookingTel;
        }

        public void setBookingTel(String bookingTel) {
            this.bookingTel = bookingTel;
        }

        public String getTelbookingPrice() {
            return telbookingPrice;
        }

        public void setTelbookingPrice(String telbookingPrice) {
            this.telbookingPrice = telbookingPrice;
        }

        public String getDoctorId() {
            return doctorId;
        }

        public void setDoctorId(String doctorId) {
            this.doctorId = doctorId;
        }

        /**
         * Text such as "2.84"; converting it to a number is up to the caller.
         */
        public String getAvgScore() {
            return avgScore;
        }

        public void setAvgScore(String avgScore) {
            this.avgScore = avgScore;
        }

        /**
         * Text such as "30"; Integer.parseInt gives 30, and an empty value throws.
         */
        public String getFansSize() {
            return fansSize;
        }

        public void setFansSize(String fansSize) {
            this.fansSize = fansSize;
        }

        /**
         * realName is empty in the sample and may be null; name is the other name field.
         */
        public String getRealName() {
            return realName;
        }

        public void setRealName(String realName) {
            this.realName = realName;
        }

        public String getDepartmentId() {
            return departmentId;
        }

        public void setDepartmentId(String departmentId) {
            this.departmentId = departmentId;
        }

        public String getIntroduction() {
            return introduction;
        }

        public void setIntroduction(String introduction) {
            this.introduction = introduction;
        }

        public String getHospital() {
            return hospital;
        }

        public void setHospital(String hospital) {
            this.hospital = hospital;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

    }
}
