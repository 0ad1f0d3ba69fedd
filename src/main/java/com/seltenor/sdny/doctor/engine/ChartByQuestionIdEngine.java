/*
 * Loads the chat record of one question for a user in the background and posts the
 * ChatRecordOfQuestionList to the listener.
 */
package com.seltenor.sdny.doctor.engine;

import android.content.Context;

import com.seltenor.sdny.doctor.bean.ChatRecordOfQuestionList;
import com.seltenor.sdny.doctor.conn.chatRecordOfQuestionConnection;

public class ChartByQuestionIdEngine extends BaseEngine {

    /**
     * Kept for the engine's lifetime and passed to every connection it creates, so the engine
     * holds on to this Context as long as it is referenced.
     */
    private Context context;

    public ChartByQuestionIdEngine(Context context) {
        super(ChartByQuestionIdEngine.class);
        this.context=context;
    }

    public void getChatRecordOfQuestionList(final String questionId, final String fromUserId, final String httpMethod) {
        mThreadPool.submit(new Runnable() {
            @Override
            public void run() {
                chatRecordOfQuestionConnection conn = new chatRecordOfQuestionConnection(context);
                ChatRecordOfQuestionList list = conn.getchatRecordOfQuestionList(questionId, fromUserId, httpMethod);
                postListener(list);
            }
        });
    }
}
