/*
 * Fetches one friend's details by id: getFriendInfo submits a Runnable to mThreadPool that calls
 * GetFriendInfoByIdConn.getFriendInfoList, which yields a single FriendInfoBean, and passes that
 * bean to postListener.
 */
package com.seltenor.sdny.doctor.engine;

import com.seltenor.sdny.doctor.bean.FriendInfoBean;
import com.seltenor.sdny.doctor.conn.GetFriendInfoByIdConn;

public class GetFriendInfoByIdEngine extends BaseEngine {
    public GetFriendInfoByIdEngine() {
        super(GetFriendInfoByIdEngine.class);
    }

    public void getFriendInfo(final String friendId, final String httpMethod) {
        mThreadPool.submit(new Runnable() {
            @Override
            public void run() {
                FriendInfoBean objects = new GetFriendInfoByIdConn().getFriendInfoList(friendId, httpMethod);
                postListener(objects);
            }
        });
    }
}
