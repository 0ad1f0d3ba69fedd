/*
 * Deletes a follow-up group by groupId off the caller's thread: getList queues a task on
 * mThreadPool that calls DeleteFollowUpGroupConn and hands its BaseBean to postListener.
 */
package com.seltenor.sdny.doctor.engine;

import com.seltenor.sdny.doctor.bean.BaseBean;
import com.seltenor.sdny.doctor.conn.DeleteFollowUpGroupConn;

public class DeleteFollowUpGroupEngine extends BaseEngine {
    public DeleteFollowUpGroupEngine(){
        super(DeleteFollowUpGroupEngine.class);
    }

    /**
     * Returns immediately; the outcome arrives only through postListener.
     */
    public void getList(final String groupId, final String httpMethod){
        mThreadPool.submit(new Runnable() {
            @Override
            public void run() {
                DeleteFollowUpGroupConn connection = new DeleteFollowUpGroupConn();
                BaseBean list =connection.getList(groupId,httpMethod);
                postListener(list);
            }
        });
    }


}
