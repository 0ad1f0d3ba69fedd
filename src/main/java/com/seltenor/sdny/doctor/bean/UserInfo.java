package com.seltenor.sdny.doctor.bean;

public class UserInfo extends BaseGSonBean {
    private UserInfoBean userInfo;

    public UserInfoBean getUserInfo() {
        return userInfo;
    }

    public static class UserInfoBean {
        private String realName;

        public String getRealName() {
            return realName;
        }
    }
}
