/*
 * Holds a public returnInfoList whose entries are six public string fields plus a toString that
 * prints them.
 */
package com.seltenor.sdny.doctor.bean;

import java.util.List;

public class QuickAnswerList extends BaseGSonBean {
    /**
     * Has no initial value, so it is null until assigned.
     */
    public List<ReturnInfoListEntity> returnInfoList;

    public static class ReturnInfoListEntity {
        public String content;
        public String id;
        public String doctorId;
        public String status;
        public String creationTime;
        public String modificationTime;

        @Override
        public String toString() {
            // Prints every field in quotes; with content "hi" and the rest unset it gives
            // ReturnInfoListEntity{content='hi', id='null', ...}.
            return "ReturnInfoListEntity{" +
                    "content='" + content + '\'' +
                    ", id='" + id + '\'' +
                    ", doctorId='" + doctorId + '\'' +
                    ", status='" + status + '\'' +
                    ", creationTime='" + creationTime + '\'' +
                    ", modificationTime='" + modificationTime + '\'' +
                    '}';
        }
    }
}
