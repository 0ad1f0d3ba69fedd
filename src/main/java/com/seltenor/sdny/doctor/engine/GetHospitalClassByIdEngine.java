/*
 * Fetches a DoctorHosClassBean for one doctor: getbean submits a Runnable to mThreadPool that
 * builds GetHospitalClassByDoctorId, calls its getBean with the doctor id and HTTP method, and
 * posts the bean.
 */
package com.seltenor.sdny.doctor.engine;

import com.seltenor.sdny.doctor.bean.DoctorHosClassBean;
import com.seltenor.sdny.doctor.conn.GetHospitalClassByDoctorId;

public class GetHospitalClassByIdEngine extends BaseEngine{
    public GetHospitalClassByIdEngine() {
        super(GetHospitalClassByIdEngine.class);
    }
    public void getbean(final String doctorId, final String httpMethod){
        mThreadPool.submit(new Runnable() {
            @Override
            public void run() {
                DoctorHosClassBean objects=new GetHospitalClassByDoctorId().getBean(doctorId,httpMethod);
                postListener(objects);
            }
        });
    }
}
