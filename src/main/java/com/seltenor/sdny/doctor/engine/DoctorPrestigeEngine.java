/*
 * Fetches a doctor's prestige data off the caller's thread: getDoctorPrestigeLists queues a task
 * on mThreadPool that calls DoctorPrestigeConnection.getDoctorPrestigeList and posts the
 * DoctorPrestigeBean it returns.
 */
package com.seltenor.sdny.doctor.engine;

import com.seltenor.sdny.doctor.bean.DoctorPrestigeBean;
import com.seltenor.sdny.doctor.conn.DoctorPrestigeConnection;

public class DoctorPrestigeEngine extends BaseEngine {

    public DoctorPrestigeEngine() {
        super(DoctorPrestigeEngine.class);
    }

    /**
     * Returns at once; the bean arrives only through postListener.
     */
    public void getDoctorPrestigeLists(final String doctorId, final String httpMethod){
        mThreadPool.submit(new Runnable() {
            @Override
            public void run() {
                DoctorPrestigeConnection connection = new DoctorPrestigeConnection();
                DoctorPrestigeBean list = connection.getDoctorPrestigeList(doctorId,httpMethod);
                postListener(list);
            }
        });
    }

}
