/*
 * Fetches a GetGiftList for one doctor id from GetWeekyGiftListConn; getList makes that call
 * inside a Runnable submitted to mThreadPool and passes the list to postListener.
 */
package com.seltenor.sdny.doctor.engine;

import com.seltenor.sdny.doctor.bean.GetGiftList;
import com.seltenor.sdny.doctor.conn.GetWeekyGiftListConn;

public class GetWeekyGiftListEngine extends BaseEngine{
    public GetWeekyGiftListEngine() {
        super(GetWeekyGiftListEngine.class);
    }
    public void getList(final String doctorId, final String httpMethod){
        mThreadPool.submit(new Runnable() {
            @Override
            public void run() {
                GetGiftList objects=new GetWeekyGiftListConn().getList(doctorId,httpMethod);
                postListener(objects);
            }
        });
    }
}
