/*
 * Binds doctorId to userId off the calling thread and reports the BaseBean reply to the listener.
 */
package com.seltenor.sdny.doctor.engine;

import com.seltenor.sdny.doctor.bean.BaseBean;
import com.seltenor.sdny.doctor.conn.BindMyDoctorConnection;

public class BindMyDoctorEngine extends BaseEngine {
    public BindMyDoctorEngine() {
        super(BindMyDoctorEngine.class);
    }

    public void GeBindDoctor(final String userId, final String doctorId, final String httpMethod){

        // The connection call runs inside the pool task, and its result comes back only through
        // postListener.
        mThreadPool.submit(new Runnable() {
            @Override
            public void run() {
                BindMyDoctorConnection conn = new BindMyDoctorConnection();
                BaseBean tobindMyDoctor = conn.getTobindMyDoctor(userId,doctorId,httpMethod);
                postListener(tobindMyDoctor);

            }
        });
    }
}
