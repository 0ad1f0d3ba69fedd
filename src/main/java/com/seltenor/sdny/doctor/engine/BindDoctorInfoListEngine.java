/*
 * Loads the doctors bound to userId in the background and posts the DoctorInforBean to the
 * listener.
 */
package com.seltenor.sdny.doctor.engine;

import com.seltenor.sdny.doctor.bean.DoctorInforBean;
import com.seltenor.sdny.doctor.conn.BindDoctorInfoListConnection;

public class BindDoctorInfoListEngine extends BaseEngine {

    public BindDoctorInfoListEngine() {
        super(BindDoctorInfoListEngine.class);
    }

    public void getBindDoctorInfor(final String userId, final String  httpMethod){
        // The blocking request runs in the pool task; getBindDoctorInfor returns immediately.
        mThreadPool.submit(new Runnable() {
            @Override
            public void run() {
                BindDoctorInfoListConnection conn = new BindDoctorInfoListConnection();
                DoctorInforBean bindDoctorInfor = conn.getBindDoctorInfor(userId,httpMethod);

                postListener(bindDoctorInfor);

            }
        });
    }
}
