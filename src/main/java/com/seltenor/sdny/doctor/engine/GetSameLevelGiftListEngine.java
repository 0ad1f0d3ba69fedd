/*
 * Fetches a GetGiftList for a group id and a doctor id: getList submits a Runnable to mThreadPool
 * that calls GetSameLevelGiftListConn with both ids and the HTTP method and posts the list to
 * postListener.
 */
package com.seltenor.sdny.doctor.engine;

import com.seltenor.sdny.doctor.bean.GetGiftList;
import com.seltenor.sdny.doctor.conn.GetSameLevelGiftListConn;

public class GetSameLevelGiftListEngine extends BaseEngine{
    public GetSameLevelGiftListEngine() {
        super(GetSameLevelGiftListEngine.class);
    }
    public void getList(final String groupId, final String doctorId, final String httpMethod){
        mThreadPool.submit(new Runnable() {
            @Override
            public void run() {
                GetGiftList objects=new GetSameLevelGiftListConn().getList(groupId,doctorId,httpMethod);
                postListener(objects);
            }
        });
    }
}
