/*
 * Adds friendId as a friend of userId off the calling thread and hands the BaseBean reply to the
 * listener.
 */
package com.seltenor.sdny.doctor.engine;

import com.seltenor.sdny.doctor.bean.BaseBean;
import com.seltenor.sdny.doctor.conn.AddNewFriendConn;

public class AddNewFriendEngine extends BaseEngine{
    public AddNewFriendEngine() {
        super(AddNewFriendEngine.class);
    }

    public void addNewFriend(final String userId,final String friendId,final String httpMethod){
        // Each task builds its own connection, so concurrent calls share no connection object.
        mThreadPool.submit(new Runnable() {
            @Override
            public void run() {
                AddNewFriendConn conn =  new AddNewFriendConn();
                BaseBean bean = conn.addNewFriend(userId,friendId,httpMethod);
                postListener(bean);

            }
        });
    }
}
