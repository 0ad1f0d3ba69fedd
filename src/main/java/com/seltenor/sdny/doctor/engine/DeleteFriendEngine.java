/*
 * Removes a friend link between two users in the background: deleteFriend queues a task on
 * mThreadPool that calls DeleteFriendConn and posts the BaseBean it returns.
 */
package com.seltenor.sdny.doctor.engine;

import com.seltenor.sdny.doctor.bean.BaseBean;
import com.seltenor.sdny.doctor.conn.DeleteFriendConn;

public class DeleteFriendEngine extends BaseEngine {
    public DeleteFriendEngine(){
        super(DeleteFriendEngine.class);
    }

    /**
     * userId and friendId are passed to the connection in this order; swapping them still
     * compiles, since both are Strings.
     */
    public void deleteFriend(final String userId, final String friendId, final String httpMethod){
        mThreadPool.submit(new Runnable() {
            @Override
            public void run() {
                DeleteFriendConn connection = new DeleteFriendConn();
                BaseBean list = connection.deleteFriend(userId,friendId,httpMethod);
                postListener(list);
            }
        });
    }

}
