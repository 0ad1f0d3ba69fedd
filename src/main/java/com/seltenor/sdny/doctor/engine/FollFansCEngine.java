/*
 * Fetches a FollFansCBean for one user id: getFollFans submits a Runnable to mThreadPool which
 * builds a FollFansCConnection, asks it for the bean with the user id and HTTP method, and posts
 * the bean through postListener.
 */
package com.seltenor.sdny.doctor.engine;

import com.seltenor.sdny.doctor.bean.FollFansCBean;
import com.seltenor.sdny.doctor.conn.FollFansCConnection;

public class FollFansCEngine extends BaseEngine{
    public FollFansCEngine() {
        super(FollFansCEngine.class);
    }
    public void getFollFans(final String userId,final String httpMethod){
        mThreadPool.submit(new Runnable() {
            @Override
            public void run() {
                FollFansCBean bean=new FollFansCConnection().getFollFansCBean(userId,httpMethod);
                postListener(bean);
            }
        });
    }
}
