/*
 * Sends a doctor-state delete request in the background: getList queues a task on mThreadPool that
 * calls DelDoctorStateConn and passes the BaseBean it returns to postListener.
 */
package com.seltenor.sdny.doctor.engine;

import com.seltenor.sdny.doctor.bean.BaseBean;
import com.seltenor.sdny.doctor.conn.DelDoctorStateConn;

public class DelDoctorStateEngine extends BaseEngine{
    public DelDoctorStateEngine(){
        super(DelDoctorStateEngine.class);
    }

    /**
     * Returns at once; the request's outcome reaches callers only through postListener.
     */
    public void getList(final String doctorState, final String doctorId, final String httpMethod){
        mThreadPool.submit(new Runnable() {
            @Override
            public void run() {
                DelDoctorStateConn connection = new DelDoctorStateConn();
                BaseBean list = connection.getList(doctorState,doctorId,httpMethod);
                postListener(list);
            }
        });
    }
}
