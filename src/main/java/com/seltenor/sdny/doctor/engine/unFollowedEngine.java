/*
 * Runs unFollowConnection.getIsFollowed with a follower id and a user id in a background task and
 * posts the resulting BaseBean to postListener.
 */
package com.seltenor.sdny.doctor.engine;

import com.seltenor.sdny.doctor.bean.BaseBean;
import com.seltenor.sdny.doctor.conn.unFollowConnection;

public class unFollowedEngine extends BaseEngine {
    public unFollowedEngine() {
        super(unFollowedEngine.class);
    }

    /**
     * The arguments reach getIsFollowed in the order received, followerId first. The method
     * returns at once.
     */
    public void getunFollow(final String followerId, final String userId,final String httpMethod) {
        mThreadPool.submit(new Runnable() {
            @Override
            public void run() {
                unFollowConnection conn = new unFollowConnection();
                BaseBean content = conn.getIsFollowed(followerId,userId, httpMethod);
                 postListener(content);
            }
        });
    }

}
