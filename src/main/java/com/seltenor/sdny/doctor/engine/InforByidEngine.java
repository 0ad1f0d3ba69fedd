/*
 * Fetches a page of info items for a type id as an InforByidList: getInforByid submits a Runnable
 * to mThreadPool that passes typeId, pageNow, pageSize and the HTTP method to
 * InforBytypeIdConn.getunInforByIdList and posts the list.
 */
package com.seltenor.sdny.doctor.engine;

import com.seltenor.sdny.doctor.bean.InforByidList;
import com.seltenor.sdny.doctor.conn.InforBytypeIdConn;

public class InforByidEngine extends BaseEngine {
    public InforByidEngine() {
        super(InforByidEngine.class);
    }
    public void getInforByid(final String typeId,final String pageNow,
                             final String pageSize,final String httpMethod){
        mThreadPool.submit(new Runnable() {
            @Override
            public void run() {
                InforByidList objects=new InforBytypeIdConn().getunInforByIdList(typeId,pageNow,pageSize,httpMethod);
                postListener(objects);
            }
        });
    }
}
