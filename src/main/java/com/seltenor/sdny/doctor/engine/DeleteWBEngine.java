/*
 * Deletes a post by weiboId in the background: deletewb queues a task on mThreadPool that calls
 * DeWbByWbIdConnection.getdeletewb and posts the BaseBean it returns.
 */
package com.seltenor.sdny.doctor.engine;

import com.seltenor.sdny.doctor.bean.BaseBean;
import com.seltenor.sdny.doctor.conn.DeWbByWbIdConnection;

public class DeleteWBEngine extends BaseEngine{

    public DeleteWBEngine(){
        super(DeleteWBEngine.class);
    }

    /**
     * Returns at once; callers learn the outcome only through postListener.
     */
    public void deletewb(final String weiboId, final String httpMethod){
        mThreadPool.submit(new Runnable() {
            @Override
            public void run() {
                DeWbByWbIdConnection connection = new DeWbByWbIdConnection();
                BaseBean list =connection.getdeletewb(weiboId,httpMethod);
                postListener(list);
            }
        });
    }
}
