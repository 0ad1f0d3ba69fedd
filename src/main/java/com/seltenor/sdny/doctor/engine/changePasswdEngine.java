/*
 * Sends a password change for a user, with the old and new password, on the inherited thread pool
 * and forwards the connection's BaseBean reply to postListener.
 */
package com.seltenor.sdny.doctor.engine;

import com.seltenor.sdny.doctor.bean.BaseBean;
import com.seltenor.sdny.doctor.conn.changePasswdConnection;

public class changePasswdEngine extends BaseEngine {
    public changePasswdEngine() {
        super(changePasswdEngine.class);
    }

    /**
     * Returns before the request finishes. Concurrent calls each get their own task and their own
     * connection.
     */
    public void changePasswd(final String userId, final String passwd, final String npassword,final String httpMethod) {
        mThreadPool.submit(new Runnable() {
            @Override
            public void run() {
                changePasswdConnection conn = new changePasswdConnection();
                BaseBean content = conn.getchangePasswd(userId, passwd,npassword, httpMethod);
                 postListener(content);
            }
        });
    }

}
