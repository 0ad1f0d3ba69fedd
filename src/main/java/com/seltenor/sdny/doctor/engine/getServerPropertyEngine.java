/*
 * Fetches a getServerPropertyBean, with no parameters, on the inherited thread pool and passes it
 * to postListener.
 */
package com.seltenor.sdny.doctor.engine;

import com.seltenor.sdny.doctor.bean.getServerPropertyBean;
import com.seltenor.sdny.doctor.conn.getServerPropertyConnection;

public class getServerPropertyEngine extends BaseEngine {
    public getServerPropertyEngine() {
        super(getServerPropertyEngine.class);
    }

    /**
     * Each call queues a separate task with a new connection, so every invocation leads to exactly
     * one postListener call.
     */
    public void getServerProperty() {
        mThreadPool.submit(new Runnable() {
            @Override
            public void run() {
                getServerPropertyConnection conn = new getServerPropertyConnection();
                getServerPropertyBean content = conn.getServerPropert();
                 postListener(content);
            }
        });
    }

}
