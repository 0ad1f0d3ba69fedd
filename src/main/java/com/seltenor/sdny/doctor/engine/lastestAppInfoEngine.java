/*
 * Queries a lastestAppBean for the given current version, mac and user id in a background task and
 * hands the reply to postListener.
 */
package com.seltenor.sdny.doctor.engine;

import com.seltenor.sdny.doctor.bean.lastestAppBean;
import com.seltenor.sdny.doctor.conn.lastestAppInfoConnection;

public class lastestAppInfoEngine extends BaseEngine {
    public lastestAppInfoEngine() {
        super(lastestAppInfoEngine.class);
    }

    /**
     * Arguments are forwarded unchanged and in order to getlastestAppInfo. Nothing is checked
     * here, so empty or null values reach the connection as they are.
     */
    public void lastestAppInfo(final String curVersion, final String mac, final String userId,final String httpMethod) {
        mThreadPool.submit(new Runnable() {
            @Override
            public void run() {
                lastestAppInfoConnection conn = new lastestAppInfoConnection();
                lastestAppBean content = conn.getlastestAppInfo(curVersion, mac, userId, httpMethod);
                 postListener(content);
            }
        });
    }

}
