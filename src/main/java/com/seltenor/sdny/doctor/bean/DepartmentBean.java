package com.seltenor.sdny.doctor.bean;

import java.util.List;

public class DepartmentBean extends BaseGSonBean {
    private List<DepartmentInfoListBean> departmentInfoList;

    public List<DepartmentInfoListBean> getDepartmentInfoList() {
        return departmentInfoList;
    }

    public static class DepartmentInfoListBean {
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
