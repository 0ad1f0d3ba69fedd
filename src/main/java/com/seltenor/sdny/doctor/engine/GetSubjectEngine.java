/*
 * Fetches one page of subjects as a SubjectInfoList: getSubject submits a Runnable to mThreadPool
 * that forwards userId, type, pageNow, pageSize and the HTTP method unchanged to GetSubjectConn
 * and posts the result to postListener.
 */
package com.seltenor.sdny.doctor.engine;

import com.seltenor.sdny.doctor.bean.SubjectInfoList;
import com.seltenor.sdny.doctor.conn.GetSubjectConn;

public class GetSubjectEngine extends BaseEngine{
    public GetSubjectEngine() {
        super(GetSubjectEngine.class);
    }
    public void getSubject(final String userId, final String type, final String pageNow,
                           final String pageSize, final String httpMethod){
        mThreadPool.submit(new Runnable() {
            @Override
            public void run() {
                SubjectInfoList objects=new GetSubjectConn().getSubject(userId,type,pageNow,pageSize,httpMethod);
                postListener(objects);
            }
        });
    }
}
