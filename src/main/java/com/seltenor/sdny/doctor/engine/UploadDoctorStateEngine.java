/*
 * Sends a doctor's state value through UploadDoctorStateConn.getList on the thread pool and posts
 * the resulting BaseBean.
 */
package com.seltenor.sdny.doctor.engine;

import com.seltenor.sdny.doctor.bean.BaseBean;
import com.seltenor.sdny.doctor.conn.UploadDoctorStateConn;

/**
 * 上传医生状态
 *
 */
public class UploadDoctorStateEngine extends BaseEngine{

    public UploadDoctorStateEngine() {
        super(UploadDoctorStateEngine.class);
    }

    /**
     * doctorState comes before doctorId both here and in the connection call; the method returns
     * before anything is sent.
     */
    public void getList(final String doctorState,final String doctorId,final String httpMethod){
        mThreadPool.submit(new Runnable() {
            @Override
            public void run() {
                UploadDoctorStateConn conn = new UploadDoctorStateConn();
                BaseBean bean = conn.getList(doctorState, doctorId, httpMethod);
                postListener(bean);
            }
        });
    }
}
