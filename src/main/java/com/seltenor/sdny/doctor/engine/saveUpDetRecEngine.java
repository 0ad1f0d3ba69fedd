/*
 * Sends a user id and a record JSON string through saveUpDetRecConnection on the inherited thread
 * pool and posts the BaseBean reply to postListener.
 */
package com.seltenor.sdny.doctor.engine;

import com.seltenor.sdny.doctor.bean.BaseBean;
import com.seltenor.sdny.doctor.conn.saveUpDetRecConnection;

public class saveUpDetRecEngine extends BaseEngine {
    public saveUpDetRecEngine() {
        super(saveUpDetRecEngine.class);
    }

    /**
     * recordJsonString is passed through without parsing or checks, and the call returns before
     * the save completes.
     */
    public void getsaveUpDetRec(final String userId,  final String recordJsonString,final String httpMethod) {
        mThreadPool.submit(new Runnable() {
            @Override
            public void run() {
                saveUpDetRecConnection conn = new saveUpDetRecConnection();
                BaseBean content = conn.getsaveUpDetBean(userId, recordJsonString,"GET");
                 postListener(content);
            }
        });
    }

}
