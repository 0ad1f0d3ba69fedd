/*
 * Deletes one baby view by id in the background: deletebabyView queues a task on mThreadPool that
 * calls DeleteBabyViewByIdConn and posts the BaseBean it returns.
 */
package com.seltenor.sdny.doctor.engine;

import com.seltenor.sdny.doctor.bean.BaseBean;
import com.seltenor.sdny.doctor.conn.DeleteBabyViewByIdConn;

public class DeleteBabyViewByIdEngine extends BaseEngine {

    public DeleteBabyViewByIdEngine(){
        super(DeleteBabyViewByIdEngine.class);
    }

    /**
     * Id and httpMethod are final so the anonymous task can capture them.
     */
    public void deletebabyView(final String Id,final String httpMethod){
        mThreadPool.submit(new Runnable() {
            @Override
            public void run() {
                DeleteBabyViewByIdConn conn = new DeleteBabyViewByIdConn();
                BaseBean result = conn.deleteBabyViewById(Id,httpMethod);
                postListener(result);
            }
        });
    }
}
