/*
 * Fetches a doctor's profit records off the caller's thread: getDoctorProfits queues a task on
 * mThreadPool that calls DoctorProfitsConnection and passes the DoctorProfitsList to postListener.
 */
package com.seltenor.sdny.doctor.engine;

import com.seltenor.sdny.doctor.bean.DoctorProfitsList;
import com.seltenor.sdny.doctor.conn.DoctorProfitsConnection;

public class DoctorProfitsEngine extends BaseEngine {

    public DoctorProfitsEngine() {
        super(DoctorProfitsEngine.class);
    }

    /**
     * Returns at once; the list reaches callers only through postListener.
     */
    public void getDoctorProfits(final String doctorId, final String httpMethod){
        mThreadPool.submit(new Runnable() {
            @Override
            public void run() {
                DoctorProfitsConnection connection = new DoctorProfitsConnection();
                DoctorProfitsList list = connection.getDoctorProfitsList(doctorId,httpMethod);
                postListener(list);
            }
        });
    }

}
