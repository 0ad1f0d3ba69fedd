/*
 * Sends a clinic remark for a follow-up on the shared thread pool and delivers the connection's
 * BaseBean reply to the listener.
 */
package com.seltenor.sdny.doctor.engine;

import com.seltenor.sdny.doctor.bean.BaseBean;
import com.seltenor.sdny.doctor.conn.AddClinicRemarkConn;

public class AddClinicRemarkEngine extends BaseEngine {

    public AddClinicRemarkEngine() {
        super(AddClinicRemarkEngine.class);
    }

    public void getList(final String followUpId,final String remark,final String httpMethod){
        // A new connection per call does the blocking work off the calling thread; the listener
        // sees the result later, on the handler's thread.
        mThreadPool.submit(new Runnable() {
            @Override
            public void run() {
                AddClinicRemarkConn conn = new AddClinicRemarkConn();
                BaseBean list = conn.getList(followUpId,remark,httpMethod);
               postListener(list);
            }
        });


    }
}
