/*
 * Loads one page of a doctor's evaluations in the background: getList queues a task on mThreadPool
 * that calls DoctorEvaluationListConn and posts the DoctorEvaluationList it returns.
 */
package com.seltenor.sdny.doctor.engine;

import com.seltenor.sdny.doctor.bean.DoctorEvaluationList;
import com.seltenor.sdny.doctor.conn.DoctorEvaluationListConn;

public class DoctorEvaluationListEngine extends BaseEngine {

    public DoctorEvaluationListEngine() {
        super(DoctorEvaluationListEngine.class);
    }

    /**
     * Paging values stay Strings and are not checked here; the result reaches callers only through
     * postListener.
     */
    public void getList(final String doctorId, final String pageNow, final String pageSize, final String httpMethod){
        mThreadPool.submit(new Runnable() {
            @Override
            public void run() {
                DoctorEvaluationListConn connection = new DoctorEvaluationListConn();
                DoctorEvaluationList list = connection.getList(doctorId,pageNow,pageSize,httpMethod);
                postListener(list);
            }
        });
    }

}
