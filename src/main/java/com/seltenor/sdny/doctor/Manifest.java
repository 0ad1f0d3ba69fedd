/*
 * Holds the name of the app's own permission for receiving push messages, as a constant.
 */
package com.seltenor.sdny.doctor;

public final class Manifest {
    public final static class permission {
        /**
         * 接收极光推送权限
         */
        public static final String JPUSH_MESSAGE = "com.seltenor.sdny.doctor.permission.JPUSH_MESSAGE";
    }
}
