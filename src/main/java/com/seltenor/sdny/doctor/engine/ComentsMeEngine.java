/*
 * Loads a page of comments for a user off the caller's thread. getCommentMe queues a task on the
 * inherited mThreadPool, and that task hands the connection's result to postListener.
 */
package com.seltenor.sdny.doctor.engine;

import com.seltenor.sdny.doctor.bean.CommentsByWeiboIdList;
import com.seltenor.sdny.doctor.conn.CommentMeConnection;

public class ComentsMeEngine extends BaseEngine {

    public ComentsMeEngine() {
        super(ComentsMeEngine.class);
    }

    /**
     * Returns before the request runs, so callers get the list only through postListener; type and
     * pageNow go to the connection unchanged.
     */
    public void getCommentMe(final String userId, final String type, final String pageNow, final String httpMethod) {
        mThreadPool.submit(new Runnable() {
            @Override
            public void run() {
                CommentMeConnection commentMeConn = new CommentMeConnection();
                CommentsByWeiboIdList list = commentMeConn.getCommentMe(userId, type, pageNow, httpMethod);
                postListener(list);
            }
        });
    }
}
