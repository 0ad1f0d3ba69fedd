/*
 * Checks an invitation code in the background and posts the matching UserInfo through
 * BaseGSonEngine's listener.
 */
package com.seltenor.sdny.doctor.engine;

import com.seltenor.sdny.doctor.bean.UserInfo;
import com.seltenor.sdny.doctor.conn.ExistVisitedCodeConn;

public class CheckInvitedCodeEngine extends BaseGSonEngine{
    public CheckInvitedCodeEngine() {
        super(CheckInvitedCodeEngine.class);
    }
    public void getCheckedResult(final String visitedCode,final String httpMethod){
        // postListener here takes a BaseGSonBean, so the UserInfo the connection returns is passed
        // through as that type.
        mThreadPool.submit(new Runnable() {
            @Override
            public void run() {
                ExistVisitedCodeConn conn = new ExistVisitedCodeConn();
                UserInfo userInfo = conn.checkCode(visitedCode,httpMethod);
                postListener(userInfo);
            }
        });

    }
}
