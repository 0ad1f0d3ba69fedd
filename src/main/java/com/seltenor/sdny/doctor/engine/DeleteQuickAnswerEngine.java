/*
 * Deletes a saved quick answer off the caller's thread: deleteQuickAnswer queues a task on
 * mThreadPool that calls DeleteQuickAnswerConn and passes its BaseGSonBean to postListener.
 */
package com.seltenor.sdny.doctor.engine;

import com.seltenor.sdny.doctor.bean.BaseGSonBean;
import com.seltenor.sdny.doctor.conn.DeleteQuickAnswerConn;

public class DeleteQuickAnswerEngine extends BaseGSonEngine {
    public DeleteQuickAnswerEngine(){
        super(DeleteQuickAnswerEngine.class);
    }

    /**
     * Unlike the other engines here, this method takes no httpMethod; only id and userId reach the
     * connection.
     */
    public void deleteQuickAnswer(final String id,final String userId){
        mThreadPool.submit(new Runnable() {
            @Override
            public void run() {
                DeleteQuickAnswerConn conn = new DeleteQuickAnswerConn();
                BaseGSonBean baseGSonBean =  conn.deleteQuickAnswer(id,userId);
                postListener(baseGSonBean);
            }
        });
    }
}
