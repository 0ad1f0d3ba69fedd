/*
 * Loads one page of comments for a weibo post in the background and posts the
 * CommentsByWeiboIdList to the listener.
 */
package com.seltenor.sdny.doctor.engine;

import com.seltenor.sdny.doctor.bean.CommentsByWeiboIdList;
import com.seltenor.sdny.doctor.conn.CommentsByWeiboIdConnection;

public class ComentsByWeibIdEngine extends BaseEngine{
    public ComentsByWeibIdEngine() {
        super(ComentsByWeibIdEngine.class);
    }

    /**
     * pageNow is handed to the connection as a string, so the caller picks the page; each call
     * fetches only that one page.
     */
    public void getCommentsByWeiboIdListt(final String weiboId,final String pageNow,final String httpMethos){

        mThreadPool.submit(new Runnable() {
            @Override
            public void run() {
                CommentsByWeiboIdConnection conn = new CommentsByWeiboIdConnection();
                CommentsByWeiboIdList commetnByWeiBoList = conn.getCommetnByWeiBoList(weiboId,pageNow,httpMethos);
                postListener(commetnByWeiBoList);

            }
        });
    }

}
