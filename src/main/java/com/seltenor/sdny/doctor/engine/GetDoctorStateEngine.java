/*
 * Fetches a DoctorStateBean for one doctor id: getList submits a Runnable to mThreadPool that
 * calls GetDoctorStateConn with the id and HTTP method and posts the result to postListener.
 */
package com.seltenor.sdny.doctor.engine;

import com.seltenor.sdny.doctor.bean.DoctorStateBean;
import com.seltenor.sdny.doctor.conn.GetDoctorStateConn;

public class GetDoctorStateEngine extends BaseEngine {
    public GetDoctorStateEngine() {
        super(GetDoctorStateEngine.class);
    }
    public void getList( final String doctorId, final String httpMethod){
        mThreadPool.submit(new Runnable() {
            @Override
            public void run() {
                DoctorStateBean objects=new GetDoctorStateConn().getList(doctorId,httpMethod);
                postListener(objects);
            }
        });
    }
}
