/*
 * Checks a parent name and bed number through validationForBabyViewConnection on the inherited
 * thread pool and delivers the BaseBean reply through postListener.
 */
package com.seltenor.sdny.doctor.engine;

import com.seltenor.sdny.doctor.bean.BaseBean;
import com.seltenor.sdny.doctor.conn.validationForBabyViewConnection;

public class validationForBabyViewEngine extends BaseEngine {
    public validationForBabyViewEngine() {
        super(validationForBabyViewEngine.class);
    }

    /**
     * Returns at once. The reply is available only to whoever listens on this engine.
     */
    public void verifyforbabyView(final String parentName, final String bedNo,final String httpMethod) {
        mThreadPool.submit(new Runnable() {
            @Override
            public void run() {
                validationForBabyViewConnection conn = new validationForBabyViewConnection();
                BaseBean content = conn.validationForBabyView(parentName, bedNo, "GET");
                 postListener(content);
            }
        });
    }

}
