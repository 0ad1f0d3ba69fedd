/*
 * Loads an InforAllTypeList: getAllInforType takes no arguments, and its Runnable on mThreadPool
 * calls InforAllTypeConnection.getInforAllTypeList and posts the result.
 */
package com.seltenor.sdny.doctor.engine;

import com.seltenor.sdny.doctor.bean.InforAllTypeList;
import com.seltenor.sdny.doctor.conn.InforAllTypeConnection;

public class InforAllTypeEngine extends BaseEngine {
    public InforAllTypeEngine() {
        super(InforAllTypeEngine.class);
    }
    public void getAllInforType(){
        mThreadPool.submit(new Runnable() {
            @Override
            public void run() {
                InforAllTypeList object=new InforAllTypeConnection().getInforAllTypeList();
                postListener(object);
            }
        });
    }
}
