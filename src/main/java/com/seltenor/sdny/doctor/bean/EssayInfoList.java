package com.seltenor.sdny.doctor.bean;

import java.util.List;

public class EssayInfoList extends BaseGSonBean {
    private List<EssayListInfoBean> essayListInfo;

    public List<EssayListInfoBean> getEssayListInfo() {
        return essayListInfo;
    }

    public static class EssayListInfoBean {
        private String id;
        private String title;
        private String content;
        private String doctorId;
        private String isDraft;
        private String time;
        private List<TypeInfoBean> typeInfo;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getDoctorId() {
            return doctorId;
        }

        public String getIsDraft() {
            return isDraft;
        }

        public String getTime() {
            return time;
        }

        public List<TypeInfoBean> getTypeInfo() {
            return typeInfo;
        }

        public static class TypeInfoBean {
            private String type;

            public String getType() {
                return type;
            }
        }
    }
}
