/*
 * Fetches one question by its id: GetQuestionById submits a Runnable to mThreadPool, which asks
 * GetQuestionByIdConnect for a GetQuestionByIdBean using the question id and HTTP method and
 * passes that bean to postListener.
 */
package com.seltenor.sdny.doctor.engine;

import com.seltenor.sdny.doctor.bean.GetQuestionByIdBean;
import com.seltenor.sdny.doctor.conn.GetQuestionByIdConnect;

public class GetQuestionByIdEngine extends BaseEngine {

    public GetQuestionByIdEngine() {
        super(GetQuestionByIdEngine.class);
    }

    public void GetQuestionById(final String questionId, final String httpMethod) {
        mThreadPool.submit(new Runnable() {
            @Override
            public void run() {
                GetQuestionByIdBean object = new GetQuestionByIdConnect().getQuestionByIdBean(questionId, httpMethod);
                postListener(object);
            }
        });
    }
}
