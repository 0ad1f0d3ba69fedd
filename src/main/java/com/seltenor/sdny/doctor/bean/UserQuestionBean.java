package com.seltenor.sdny.doctor.bean;

import java.util.List;
import com.google.gson.annotations.SerializedName;

public class UserQuestionBean extends BaseGSonBean {
    private List<QuestionInfoListBean> questionInfoList;

    public List<QuestionInfoListBean> getQuestionInfoList() {
        return questionInfoList;
    }

    public static class QuestionInfoListBean {
        private String questionId;
        private String userId;
        private String type;
        private String isFree;
        private String question;
        private String imagePath;
        @SerializedName("status")
        private String statusX;
        private String lastChangeTime;
        private String department;
        private String realname;
        private String name;
        private String head;
        private String mobile;
        private String sex;
        private String age;

        public String getQuestionId() {
            return questionId;
        }

        public String getUserId() {
            return userId;
        }

        public String getType() {
            return type;
        }

        public String getIsFree() {
            return isFree;
        }

        public String getQuestion() {
            return question;
        }

        public String getImagePath() {
            return imagePath;
        }

        public String getStatusX() {
            return statusX;
        }

        public String getLastChangeTime() {
            return lastChangeTime;
        }

        public String getDepartment() {
            return department;
        }

        public String getRealname() {
            return realname;
        }

        public String getName() {
            return name;
        }

        public String getHead() {
            return head;
        }

        public String getMobile() {
            return mobile;
        }

        public String getSex() {
            return sex;
        }

        public String getAge() {
            return age;
        }
    }
}
