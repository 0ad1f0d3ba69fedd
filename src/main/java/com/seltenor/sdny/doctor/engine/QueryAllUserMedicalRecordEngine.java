/*
 * Queries a user's medical records one page at a time on the thread pool and posts the
 * UserMedicalRecordInfoList.
 */
package com.seltenor.sdny.doctor.engine;

import com.seltenor.sdny.doctor.bean.UserMedicalRecordInfoList;
import com.seltenor.sdny.doctor.conn.QueryAllUserMedicalRecordConn;

/**
 * 查询所有的病历表
 * 
 *
 */
public class QueryAllUserMedicalRecordEngine extends BaseEngine {
    public QueryAllUserMedicalRecordEngine() {
        super(QueryAllUserMedicalRecordEngine.class);
    }

    /**
     * pageNow and pageSize go straight through to QueryAllUserMedicalRecordConn as strings, so
     * page "2" of size "10" is sent as exactly those texts; nothing is validated here.
     */
    public void getMedicalRecord(final String userId,final String pageNow,final String pageSize,final String httpMethod){
        mThreadPool.submit(new Runnable() {
            @Override
            public void run() {
                    QueryAllUserMedicalRecordConn conn = new QueryAllUserMedicalRecordConn();
                    UserMedicalRecordInfoList bean = conn.getMedicalRecord(userId, pageNow, pageSize, httpMethod);
                    postListener(bean);
                }
        });
    }
}
