package com.seltenor.sdny.doctor.bean;

public class EssayIdInfoBean extends BaseGSonBean {
    private IdInfoBean idInfo;

    public IdInfoBean getIdInfo() {
        return idInfo;
    }

    public static class IdInfoBean {
        private String id;

        public String getId() {
            return id;
        }
    }
}
