/*
 * Loads a WeiBoList for a user id, page number and page size on the inherited thread pool, then
 * reports it through postListener.
 */
package com.seltenor.sdny.doctor.engine;

import com.seltenor.sdny.doctor.bean.WeiBoList;
import com.seltenor.sdny.doctor.conn.WeiboListByUserIdConnection;

public class WeiboListByUserIdEngine extends BaseEngine {
    public WeiboListByUserIdEngine() {
        super(WeiboListByUserIdEngine.class);
    }

    /**
     * Returns at once. Each call builds a fresh connection inside its own pooled task, and the
     * connection's return value goes unchanged to postListener.
     */
    public void getWeiBoList(final String userId, final String pageNow, final String pageSize,final String httpMethod) {
        mThreadPool.submit(new Runnable() {
            @Override
            public void run() {
                WeiboListByUserIdConnection conn = new WeiboListByUserIdConnection();
                WeiBoList content = conn.getWeiBoByidList(userId, pageNow, pageSize, httpMethod);
                 postListener(content);
            }
        });
    }

}
