/*
 * Calls getsendMSM with a mobile number and a type, off the caller's thread, and posts the
 * BaseBean it returns to postListener.
 */
package com.seltenor.sdny.doctor.engine;

import com.seltenor.sdny.doctor.bean.BaseBean;
import com.seltenor.sdny.doctor.conn.sendMSMConnection;

public class sendMsmEngine extends BaseEngine {
    public sendMsmEngine() {
        super(sendMsmEngine.class);
    }

    /**
     * Returns immediately. The outcome is known only when the listener receives the BaseBean.
     */
    public void getsendMSM(final String mobile, final String type,final String httpMethod) {
        mThreadPool.submit(new Runnable() {
            @Override
            public void run() {
                sendMSMConnection conn = new sendMSMConnection();
                BaseBean content = conn.getsendMSM(mobile, type, httpMethod);
                 postListener(content);
            }
        });
    }

}
