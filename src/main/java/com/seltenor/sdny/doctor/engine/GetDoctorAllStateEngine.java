/*
 * Fetches a GetDoctorAllStateList for one doctor id: getList runs the GetDoctorAllStateConn call
 * in a Runnable on mThreadPool, and that Runnable hands whatever the connection returns to
 * postListener without checking it.
 */
package com.seltenor.sdny.doctor.engine;

import com.seltenor.sdny.doctor.bean.GetDoctorAllStateList;
import com.seltenor.sdny.doctor.conn.GetDoctorAllStateConn;

public class GetDoctorAllStateEngine extends BaseEngine{
    public GetDoctorAllStateEngine() {
        super(GetDoctorAllStateEngine.class);
    }
    public void getList( final String doctorId, final String httpMethod){
        mThreadPool.submit(new Runnable() {
            @Override
            public void run() {
                GetDoctorAllStateList objects=new GetDoctorAllStateConn().getList(doctorId,httpMethod);
                postListener(objects);
            }
        });
    }
}
