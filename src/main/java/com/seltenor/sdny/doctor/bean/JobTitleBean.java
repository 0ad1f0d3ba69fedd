package com.seltenor.sdny.doctor.bean;

import java.util.List;

public class JobTitleBean extends BaseGSonBean {
    private List<JobTitleInfoListBean> jobTitleInfoList;

    public List<JobTitleInfoListBean> getJobTitleInfoList() {
        return jobTitleInfoList;
    }

    public static class JobTitleInfoListBean {
        private String id;
        private String jobTitle;

        public String getId() {
            return id;
        }

        public String getJobTitle() {
            return jobTitle;
        }
    }
}
