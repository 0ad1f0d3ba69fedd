/*
 * Runs OpenFollowUpConn.getList for a doctor and user pair on the shared pool, then posts the
 * BaseBean result.
 */
package com.seltenor.sdny.doctor.engine;

import com.seltenor.sdny.doctor.bean.BaseBean;
import com.seltenor.sdny.doctor.conn.OpenFollowUpConn;

/**
  * 开启或更新患者跟进
  *
 */
public class OpenFollowUpEngine extends BaseEngine{
    public OpenFollowUpEngine() {
        super(OpenFollowUpEngine.class);
    }
    /**
     * Each call creates its own connection object inside the task, and the result reaches the
     * listener from a pool thread.
     */
    public void getList(final String doctorId,final String userId,final String httpMethod){
        mThreadPool.submit(new Runnable(){
            @Override
            public void run() {
                OpenFollowUpConn conn = new OpenFollowUpConn();
                BaseBean bean = conn.getList(doctorId, userId, httpMethod);
                postListener(bean);
            }
        });
    }
}
