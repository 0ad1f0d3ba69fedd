package com.seltenor.sdny.doctor.engine;

import com.seltenor.sdny.doctor.bean.BaseBean;
import com.seltenor.sdny.doctor.conn.CloseFollowUpConn;

public class CloseFollowUpEngine extends BaseEngine {

    public CloseFollowUpEngine() {
        super(CloseFollowUpEngine.class);
    }

    /**
     * Closes doctorId's follow-up of userId on the shared pool. The response bean is posted to the
     * listener when done.
     */
    public void getList(final String doctorId,final String userId,final String httpMethod){
        mThreadPool.submit(new Runnable() {
            @Override
            public void run() {
                CloseFollowUpConn conn = new CloseFollowUpConn();
                BaseBean list = conn.getList(doctorId,userId,httpMethod);
                postListener(list);

            }
        });
    }
}
