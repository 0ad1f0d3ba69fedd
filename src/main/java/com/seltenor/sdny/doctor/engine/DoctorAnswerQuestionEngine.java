/*
 * Loads one page of a doctor's question list off the caller's thread: getDoctorAnswerQuestionList
 * queues a task on mThreadPool, and the UnSolvedQuestionList the connection returns is passed to
 * postListener.
 */
package com.seltenor.sdny.doctor.engine;

import com.seltenor.sdny.doctor.bean.UnSolvedQuestionList;
import com.seltenor.sdny.doctor.conn.DoctorAnswerQuestionConnection;

public class DoctorAnswerQuestionEngine extends BaseEngine {

    public DoctorAnswerQuestionEngine() {
        super(DoctorAnswerQuestionEngine.class);
    }

    /**
     * pageNow and pageSize are Strings passed through unparsed; the five arguments reach the
     * connection in exactly this order.
     */
    public void getDoctorAnswerQuestionList(final String doctorId,final String pageNow,final String pageSize, final String toDoctorId, final String httpMethod){
        mThreadPool.submit(new Runnable() {
            @Override
            public void run() {
                DoctorAnswerQuestionConnection connection = new DoctorAnswerQuestionConnection();
                UnSolvedQuestionList list = connection.getDoctorAnswerQuestionList(doctorId,pageNow,pageSize,toDoctorId,httpMethod);
                postListener(list);
            }
        });
    }

}
