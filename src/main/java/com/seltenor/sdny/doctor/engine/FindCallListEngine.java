/*
 * Fetches the call-period data for a doctor off the caller's thread: FindCallList queues a task on
 * mThreadPool that calls FindCallListConnection and posts the FindCallPeriodBean.
 */
package com.seltenor.sdny.doctor.engine;

import com.seltenor.sdny.doctor.bean.FindCallPeriodBean;
import com.seltenor.sdny.doctor.conn.FindCallListConnection;

public class FindCallListEngine extends BaseEngine {

    public FindCallListEngine(){
        super(FindCallListEngine.class);
    }

    /**
     * Returns at once; the bean is delivered only through postListener.
     */
    public void FindCallList(final String doctorId, final String httpMethod){
        mThreadPool.submit(new Runnable() {
            @Override
            public void run() {
                FindCallListConnection connection = new FindCallListConnection();
                FindCallPeriodBean list = connection.getFindCallList(doctorId,httpMethod);
                postListener(list);
            }
        });
    }
}
