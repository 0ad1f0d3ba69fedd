/*
 * Passes groupId, followUpId and httpMethod to MoveFollowUpGroupConn.getList on a pool thread and
 * posts the BaseBean it returns.
 */
package com.seltenor.sdny.doctor.engine;

import com.seltenor.sdny.doctor.bean.BaseBean;
import com.seltenor.sdny.doctor.conn.MoveFollowUpGroupConn;

/**
 * 移动患者分组
 *
 */
public class MoveFollowUpGroupEngine extends BaseEngine{
    public MoveFollowUpGroupEngine() {
        super(MoveFollowUpGroupEngine.class);
    }
    /**
     * The method returns before the request runs; the arguments are final so the anonymous
     * Runnable can capture them.
     */
    public void getList(final String groupId,final String followUpId,final String httpMethod){
        mThreadPool.submit(new Runnable(){
            @Override
            public void run() {
                MoveFollowUpGroupConn conn = new MoveFollowUpGroupConn();
                BaseBean bean = conn.getList(groupId, followUpId, httpMethod);
                postListener(bean);
            }
        });
    }
}
