/*
 * Deletes a subject for a user in the background: deleteSubject queues a task on mThreadPool that
 * calls DeleteSubjectConn and posts the BaseGSonBean it returns.
 */
package com.seltenor.sdny.doctor.engine;

import com.seltenor.sdny.doctor.bean.BaseGSonBean;
import com.seltenor.sdny.doctor.conn.DeleteSubjectConn;

public class DeleteSubjectEngine extends BaseGSonEngine{
    public DeleteSubjectEngine(){
        super(DeleteSubjectEngine.class);
    }

    /**
     * Arguments reach the connection in the order userId, subjectId, httpMethod; all three are
     * Strings, so a swapped call still compiles.
     */
    public void deleteSubject(final String userId, final String subjectId,final String httpMethod){
        mThreadPool.submit(new Runnable() {
            @Override
            public void run() {
                DeleteSubjectConn cconnection = new DeleteSubjectConn();
                BaseGSonBean result = cconnection.deleteSubject(userId,subjectId,httpMethod);
                postListener(result);
            }
        });
    }
}
