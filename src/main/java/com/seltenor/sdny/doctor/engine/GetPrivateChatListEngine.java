/*
 * Fetches a PrivateChatListList keyed by usermoblie: getList submits a Runnable to mThreadPool
 * that passes that value and the HTTP method to GetPrivateChatListConn and posts the result.
 */
package com.seltenor.sdny.doctor.engine;

import com.seltenor.sdny.doctor.bean.PrivateChatListList;
import com.seltenor.sdny.doctor.conn.GetPrivateChatListConn;

public class GetPrivateChatListEngine extends BaseEngine {
    public GetPrivateChatListEngine() {
        super(GetPrivateChatListEngine.class);
    }
    public void getList( final String usermoblie, final String httpMethod){
        mThreadPool.submit(new Runnable() {
            @Override
            public void run() {
                PrivateChatListList objects=new GetPrivateChatListConn().getList(usermoblie,httpMethod);
                postListener(objects);
            }
        });
    }
}
