/*
 * Sets the status of a question for a doctor by running setQuestionStatusConnection in a pooled
 * task and posting its BaseBean reply to postListener.
 */
package com.seltenor.sdny.doctor.engine;

import com.seltenor.sdny.doctor.bean.BaseBean;
import com.seltenor.sdny.doctor.conn.setQuestionStatusConnection;

public class setQuestionStatusEngine extends BaseEngine {
    public setQuestionStatusEngine() {
        super(setQuestionStatusEngine.class);
    }

    /**
     * The status is sent exactly as given, with no check on its value here. The method returns
     * before the connection call finishes.
     */
    public void setQuestionStatus(final String doctorId, final String questionId, final String status,final String httpMethod) {
        mThreadPool.submit(new Runnable() {
            @Override
            public void run() {
                setQuestionStatusConnection conn = new setQuestionStatusConnection();
                BaseBean content = conn.setQuestionStatus(doctorId, questionId, status, httpMethod);
                 postListener(content);
            }
        });
    }

}
