/*
 * Fetches one page of a FindQByUserIdList filtered by doctor, department, status and isFree:
 * GetFindQuToDocCon submits a Runnable to mThreadPool that forwards all six arguments unchanged to
 * findQuToDocCon and posts the result to postListener.
 */
package com.seltenor.sdny.doctor.engine;

import com.seltenor.sdny.doctor.bean.FindQByUserIdList;
import com.seltenor.sdny.doctor.conn.findQuToDocCon;

public class FindQuToDocConEngine extends BaseEngine{
    public FindQuToDocConEngine() {
        super(FindQuToDocConEngine.class);
    }
    /**
     * pageNow stays a String here, so no page bounds or number format are checked before it
     * reaches the connection.
     */
    public void GetFindQuToDocCon(final String doctorId,final String departmentId,
                                  final String status,final String isFree,
                                  final String pageNow,final String httpMethod){
        mThreadPool.submit(new Runnable() {
            @Override
            public void run() {
                FindQByUserIdList object=new findQuToDocCon().getfindQuToDoc(doctorId,departmentId,status,isFree,pageNow,httpMethod);
                postListener(object);
            }
        });
    }
}
