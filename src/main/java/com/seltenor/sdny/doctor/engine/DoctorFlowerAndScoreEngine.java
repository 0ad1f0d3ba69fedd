/*
 * Fetches a doctor's flower and score data off the caller's thread: getList queues a task on
 * mThreadPool that calls DoctorFlowerAndScoreConn and passes its ScoreAndFlowerBean to
 * postListener.
 */
package com.seltenor.sdny.doctor.engine;

import com.seltenor.sdny.doctor.bean.ScoreAndFlowerBean;
import com.seltenor.sdny.doctor.conn.DoctorFlowerAndScoreConn;

public class DoctorFlowerAndScoreEngine extends BaseEngine {

    public DoctorFlowerAndScoreEngine() {
        super(DoctorFlowerAndScoreEngine.class);
    }

    /**
     * Returns at once; the bean is delivered only through postListener.
     */
    public void getList(final String doctorId, final String httpMethod){
        mThreadPool.submit(new Runnable() {
            @Override
            public void run() {
                DoctorFlowerAndScoreConn connection = new DoctorFlowerAndScoreConn();
                ScoreAndFlowerBean list = connection.getList(doctorId,httpMethod);
                postListener(list);
            }
        });
    }

}
