/*
 * Same request shape as DoctorInfoByIdEngine, but built on BaseGSonEngine: the task calls
 * DoctorInfoByIdConnection2 and passes a DoctorInforBean2 to postListener.
 */
package com.seltenor.sdny.doctor.engine;

import com.seltenor.sdny.doctor.bean.DoctorInforBean2;
import com.seltenor.sdny.doctor.conn.DoctorInfoByIdConnection2;

public class DoctorInfoByIdEngine2 extends BaseGSonEngine {

    public DoctorInfoByIdEngine2() {
        super(DoctorInfoByIdEngine2.class);
    }

    /**
     * Callers must expect a DoctorInforBean2 from postListener, not the type the BaseEngine
     * variant delivers.
     */
    public void getDoctorInforList(final String doctorId, final String httpMethod){
        mThreadPool.submit(new Runnable() {
            @Override
            public void run() {
                DoctorInfoByIdConnection2 connection = new DoctorInfoByIdConnection2();
                DoctorInforBean2 list = connection.getDoctorInforList(doctorId,httpMethod);
                postListener(list);
            }
        });
    }

}
