/*
 * Queries getIsFollowed for a follower id and a user id: getFollow makes that FolloweConnection
 * call inside a Runnable on mThreadPool, and the plain BaseBean it returns goes to postListener.
 */
package com.seltenor.sdny.doctor.engine;

import com.seltenor.sdny.doctor.bean.BaseBean;
import com.seltenor.sdny.doctor.conn.FolloweConnection;

public class FollowedEngine extends BaseEngine {
    public FollowedEngine() {
        super(FollowedEngine.class);
    }
    public void getFollow(final String followerId, final String userId,final String httpMethod){
        mThreadPool.submit(new Runnable() {
            @Override
            public void run() {
                BaseBean object=new FolloweConnection().getIsFollowed(followerId,userId,httpMethod);
                postListener(object);
            }
        });
    }
}
