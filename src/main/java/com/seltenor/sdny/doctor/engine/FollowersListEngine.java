/*
 * Fetches a page of followers as a FansList: getfollowersList hands userId, myId, the page number
 * and the page size to FollowersListConnection inside a Runnable submitted to mThreadPool, then
 * posts the list to postListener.
 */
package com.seltenor.sdny.doctor.engine;

import com.seltenor.sdny.doctor.bean.FansList;
import com.seltenor.sdny.doctor.conn.FollowersListConnection;

public class FollowersListEngine extends BaseEngine{
    public FollowersListEngine() {
        super(FollowersListEngine.class);
    }
    public void getfollowersList(final String userId,final String myId,
                                 final String pageNow, final String pageSize,final String httpMethod){
        mThreadPool.submit(new Runnable() {
            @Override
            public void run() {
                FansList bean=new FollowersListConnection().getFollowersList(userId,myId,pageNow,pageSize,httpMethod);
                postListener(bean);
            }
        });
    }
}
