package com.seltenor.sdny.doctor.bean;

import java.util.List;

public class DiscoveryFindMySubjectsList extends BaseGSonBean {
    private List<CircleSubjectFollowInfoListBean> circleSubjectFollowInfoList;

    public static class CircleSubjectFollowInfoListBean {
        private String subjectName;
        private String subjectImgae;

        public String getSubjectName() {
            return subjectName;
        }

        public String getSubjectImgae() {
            return subjectImgae;
        }
    }
}
