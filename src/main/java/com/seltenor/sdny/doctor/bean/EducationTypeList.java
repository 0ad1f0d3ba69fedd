/*
 * Gson target on BaseGSonBean for a list of education types. Each entry keeps a name, a sharing
 * flag and a type id as strings.
 */
package com.seltenor.sdny.doctor.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * descri：教育类型列表
 */

public class EducationTypeList extends BaseGSonBean {
    private List<EducationTypeListBean> educationTypeList;

    /**
     * When Gson left the field null, returns a new empty ArrayList each call without storing it.
     * Items added to that returned list are lost, and two calls give two different objects.
     */
    public List<EducationTypeListBean> getEducationTypeList() {
        return educationTypeList == null ? new ArrayList<EducationTypeListBean>() : educationTypeList;
    }

    public void setEducationTypeList(List<EducationTypeListBean> educationTypeList) {
        this.educationTypeList = educationTypeList;
    }

    /**
     * Non-static inner class filled by Gson from each array element.
     */
    public class EducationTypeListBean {
        /**
         * name : 科室介绍
         * isShared : 1
         * typeId : 1
         */

        private String name;
        private String isShared;
        private String typeId;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        /**
         * Returns the String isShared, for example "1" in the sample, not a boolean.
         */
        public String isIsShared() {
            return isShared;
        }

        public void setIsShared(String isShared) {
            this.isShared = isShared;
        }

        /**
         * Returns the type id text, for example "1" in the sample.
         */
        public String getTypeId() {
            return typeId;
        }

        public void setTypeId(String typeId) {
            this.typeId = typeId;
        }
    }
}
