/*
 * Fetches an InviteCodeBean for a doctor: getList submits a Runnable to the inherited mThreadPool
 * which asks GetInviteCodeConn for the bean by doctor id and HTTP method, then posts it to
 * postListener.
 */
package com.seltenor.sdny.doctor.engine;

import com.seltenor.sdny.doctor.bean.InviteCodeBean;
import com.seltenor.sdny.doctor.conn.GetInviteCodeConn;

public class GetInviteCodeConnEngine extends BaseEngine {
    public GetInviteCodeConnEngine() {
        super(GetInviteCodeConnEngine.class);
    }
    public void getList( final String doctorId, final String httpMethod){
        mThreadPool.submit(new Runnable() {
            @Override
            public void run() {
                InviteCodeBean objects=new GetInviteCodeConn().getList(doctorId,httpMethod);
                postListener(objects);
            }
        });
    }
}
