/*
 * Deletes an essay by id off the caller's thread: delEssay queues work on mThreadPool, which
 * builds a DelEssayConn and passes its BaseGSonBean to postListener.
 */
package com.seltenor.sdny.doctor.engine;

import com.seltenor.sdny.doctor.bean.BaseGSonBean;
import com.seltenor.sdny.doctor.conn.DelEssayConn;

public class DelEssayEngine extends BaseGSonEngine {
    public DelEssayEngine(){
        super(DelEssayEngine.class);
    }

    public void delEssay(final String essayId,final String httpMethod){
        mThreadPool.submit(new Runnable() {
            @Override
            public void run() {
                // Built inside run, so each connection is created and used on a pool thread.
                DelEssayConn conn = new DelEssayConn();
                BaseGSonBean bean = conn.delEssay(essayId,httpMethod);
                postListener(bean);
            }
        });
    }
}
