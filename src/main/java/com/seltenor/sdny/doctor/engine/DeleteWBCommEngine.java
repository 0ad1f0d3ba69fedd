/*
 * Deletes one comment by commentsId off the caller's thread: deletewbCommet queues a task on
 * mThreadPool that calls DelCommByComIdConnection.getdeletewb and passes its BaseBean to
 * postListener.
 */
package com.seltenor.sdny.doctor.engine;

import com.seltenor.sdny.doctor.bean.BaseBean;
import com.seltenor.sdny.doctor.conn.DelCommByComIdConnection;

public class DeleteWBCommEngine extends BaseEngine{

    public DeleteWBCommEngine(){
        super(DeleteWBCommEngine.class);
    }

    /**
     * Returns at once; the delete result is reported only through postListener.
     */
    public void deletewbCommet(final String commentsId, final String httpMethod){
        mThreadPool.submit(new Runnable() {
            @Override
            public void run() {
                DelCommByComIdConnection connection = new DelCommByComIdConnection();
                BaseBean list = connection.getdeletewb(commentsId, httpMethod);
                postListener(list);
            }
        });
    }
}
