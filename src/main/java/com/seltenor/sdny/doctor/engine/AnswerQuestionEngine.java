/*
 * Posts a doctor's reply to a question on the shared pool and returns the resulting BaseBean to
 * the listener.
 */
package com.seltenor.sdny.doctor.engine;

import com.seltenor.sdny.doctor.bean.BaseBean;
import com.seltenor.sdny.doctor.conn.AnswerQuestionConnection;

public class AnswerQuestionEngine extends BaseEngine {

    public AnswerQuestionEngine() {
        super(AnswerQuestionEngine.class);
    }

    /**
     * All six arguments go unchanged to the connection; the method only schedules the task and
     * returns before any reply exists.
     */
    public void AnswerQuestion(final String fromuserId,final String replyUserId,final String questionId,final String replyMessage,final String replyType,final String httpMethod){
        mThreadPool.submit(new Runnable() {
            @Override
            public void run() {
                AnswerQuestionConnection conn = new AnswerQuestionConnection();
                BaseBean answerQuestionBean = conn.getAnswerQuestionBean(fromuserId,replyUserId,questionId,replyMessage,replyType,httpMethod);
                postListener(answerQuestionBean);
            }
        });

    }
}
