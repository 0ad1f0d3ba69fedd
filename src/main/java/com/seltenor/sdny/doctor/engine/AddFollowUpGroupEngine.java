/*
 * Creates a follow-up group named groupName for doctorId in the background and posts the returned
 * BaseBean to the listener.
 */
package com.seltenor.sdny.doctor.engine;

import com.seltenor.sdny.doctor.bean.BaseBean;
import com.seltenor.sdny.doctor.conn.AddFollowUpGroupConn;

public class AddFollowUpGroupEngine extends BaseEngine{
    public AddFollowUpGroupEngine() {
        super(AddFollowUpGroupEngine.class);
    }

    public void getList(final String groupName,final String doctorId,final String httpMethod){
        // The request blocks inside the pool task, so getList returns at once and the result comes
        // only through postListener.
        mThreadPool.submit(new Runnable() {
            @Override
            public void run() {
                AddFollowUpGroupConn conn = new AddFollowUpGroupConn();
                BaseBean list = conn.getList(groupName,doctorId,httpMethod);
                postListener(list);
            }
        });

    }
}
