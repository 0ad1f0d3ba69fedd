/*
 * Loads one page of a user's fans in the background: getFansList queues a task on mThreadPool that
 * calls FansListConnection and posts the FansList it returns.
 */
package com.seltenor.sdny.doctor.engine;

import com.seltenor.sdny.doctor.bean.FansList;
import com.seltenor.sdny.doctor.conn.FansListConnection;

public class FansListEngine extends BaseEngine {
    public FansListEngine(){
        super(FansListEngine.class);
    }

    /**
     * userId and myId are both Strings and go to the connection in this order; paging values pass
     * through unparsed.
     */
    public void getFansList(final String userId, final String myId, final String pageNow,final String pageSize,
                            final String httpMethod){
        mThreadPool.submit(new Runnable() {
            @Override
            public void run() {
                FansListConnection connection = new FansListConnection();
                FansList list = connection.getFansList(userId,myId,pageNow,pageSize,httpMethod);
                postListener(list);
            }
        });
    }
}
