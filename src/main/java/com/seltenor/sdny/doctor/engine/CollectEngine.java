/*
 * Sends a collect request for a question on the shared pool and posts the BaseBean reply to the
 * listener.
 */
package com.seltenor.sdny.doctor.engine;

import com.seltenor.sdny.doctor.bean.BaseBean;
import com.seltenor.sdny.doctor.conn.CollectConnection;

public class CollectEngine extends BaseEngine{
    public CollectEngine() {
        super(CollectEngine.class);
    }

    public void gotoColect(final String fromUserId,final String type,final String questionId,final String httpMethod){

        // The four arguments go unchanged to gotoCollect inside the task, and the method returns
        // at once.
        mThreadPool.submit(new Runnable() {
            @Override
            public void run() {
                CollectConnection conn = new CollectConnection();

                BaseBean baseBean = conn.gotoCollect(fromUserId,type,questionId,httpMethod);
                postListener(baseBean);

            }
        });


    }
}
