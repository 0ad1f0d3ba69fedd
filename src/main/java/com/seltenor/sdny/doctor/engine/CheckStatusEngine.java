/*
 * Queries the status between a doctor and a follow-up user off the calling thread and posts the
 * BaseBean reply.
 */
package com.seltenor.sdny.doctor.engine;

import com.seltenor.sdny.doctor.bean.BaseBean;
import com.seltenor.sdny.doctor.conn.CheckStatusConn;

public class CheckStatusEngine extends BaseEngine {

    public CheckStatusEngine() {
        super(CheckStatusEngine.class);
    }

    public void getList(final String doctor,final String followUpUserId,final String httpMethod){
        // A fresh connection per task; the listener receives the result on the handler's thread.
        mThreadPool.submit(new Runnable() {
            @Override
            public void run() {
                CheckStatusConn conn = new CheckStatusConn();
                BaseBean list = conn.getList(doctor,followUpUserId,httpMethod);
                postListener(list);
            }
        });
    }
}
