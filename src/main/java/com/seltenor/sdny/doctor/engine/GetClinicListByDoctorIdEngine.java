/*
 * Fetches a doctor's clinic list: getList submits a Runnable to the inherited mThreadPool that
 * asks GetClinicListByDoctorIdConn for a MyPaintentGroupList by doctor id and HTTP method, then
 * passes it to postListener.
 */
package com.seltenor.sdny.doctor.engine;

import com.seltenor.sdny.doctor.bean.MyPaintentGroupList;
import com.seltenor.sdny.doctor.conn.GetClinicListByDoctorIdConn;

public class GetClinicListByDoctorIdEngine extends BaseEngine{
    public GetClinicListByDoctorIdEngine() {
        super(GetClinicListByDoctorIdEngine.class);
    }
    public void getList(final String doctorId, final String httpMethod){
        mThreadPool.submit(new Runnable() {
            @Override
            public void run() {
                MyPaintentGroupList objects=new GetClinicListByDoctorIdConn().getList(doctorId,httpMethod);
                postListener(objects);
            }
        });
    }
}
