/*
 * Fetches one doctor's details by doctorId in the background: getDoctorInforList queues a task on
 * mThreadPool that calls DoctorInfoByIdConnection and posts the DoctorInforBean it returns.
 */
package com.seltenor.sdny.doctor.engine;

import com.seltenor.sdny.doctor.bean.DoctorInforBean;
import com.seltenor.sdny.doctor.conn.DoctorInfoByIdConnection;

public class DoctorInfoByIdEngine extends BaseEngine {

    public DoctorInfoByIdEngine() {
        super(DoctorInfoByIdEngine.class);
    }

    /**
     * Returns a single bean despite the List in the name; it is delivered through postListener.
     */
    public void getDoctorInforList(final String doctorId, final String httpMethod){
        mThreadPool.submit(new Runnable() {
            @Override
            public void run() {
                DoctorInfoByIdConnection connection = new DoctorInfoByIdConnection();
                DoctorInforBean list = connection.getDoctorInforList(doctorId,httpMethod);
                postListener(list);
            }
        });
    }

}
