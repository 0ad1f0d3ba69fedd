/*
 * Fetches photos for one friend id as a GetPhotoByFriendIdList: getPhoto submits a Runnable to
 * mThreadPool that calls GetPhotoByFriendIdConn with the friend id and HTTP method and hands the
 * list to postListener.
 */
package com.seltenor.sdny.doctor.engine;

import com.seltenor.sdny.doctor.bean.GetPhotoByFriendIdList;
import com.seltenor.sdny.doctor.conn.GetPhotoByFriendIdConn;

public class GetPhotoByFriendIdEngine extends BaseEngine {
    public GetPhotoByFriendIdEngine() {
        super(GetPhotoByFriendIdEngine.class);
    }

    public void getPhoto(final String friendId, final String httpMethod) {
        mThreadPool.submit(new Runnable() {
            @Override
            public void run() {
                GetPhotoByFriendIdList objects = new GetPhotoByFriendIdConn().getPhotoByFriendIdList(friendId, httpMethod);
                postListener(objects);
            }
        });
    }
}
