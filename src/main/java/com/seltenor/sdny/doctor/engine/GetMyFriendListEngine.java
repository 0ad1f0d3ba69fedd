/*
 * Loads a user's friend list as a ContactsList: the constructor stores a Context, and each
 * getMyFriendList call submits a Runnable to mThreadPool that gives the Context to a new
 * GetMyFriendListConn, requests the list for userId and posts it.
 */
package com.seltenor.sdny.doctor.engine;

import android.content.Context;

import com.seltenor.sdny.doctor.bean.ContactsList;
import com.seltenor.sdny.doctor.conn.GetMyFriendListConn;

public class GetMyFriendListEngine extends BaseEngine {
    /**
     * Read from inside the Runnable, after the constructor has returned.
     */
    private Context context;

    public GetMyFriendListEngine(Context context) {
        super(GetMyFriendListEngine.class);
        this.context = context;
    }

    public void getMyFriendList(final String userId, final String httpMethod) {
        mThreadPool.submit(new Runnable() {
            @Override
            public void run() {
                ContactsList objects = new GetMyFriendListConn(context).getMyFriendList(userId, httpMethod);
                postListener(objects);
            }
        });
    }
}
