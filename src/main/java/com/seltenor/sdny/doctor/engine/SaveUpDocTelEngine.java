/*
 * Saves a doctor's price, tel, telStandby, Description and active flag on the thread pool through
 * saveUpDoctelConnection and posts the BaseBean.
 */
package com.seltenor.sdny.doctor.engine;

import com.seltenor.sdny.doctor.bean.BaseBean;
import com.seltenor.sdny.doctor.conn.saveUpDoctelConnection;

public class SaveUpDocTelEngine extends BaseEngine {

    public SaveUpDocTelEngine() {
        super(SaveUpDocTelEngine.class);
    }
    
    /**
     * The connection method is named saveUpDocTel while this one is saveUpDoctel; all seven
     * arguments are passed in declared order.
     */
    public void saveUpDoctel (final String doctorId, final String price, final String tel,
                              final String telStandby,final String Description ,final String isActived,final String httpMethod){
        mThreadPool.submit(new Runnable() {
            @Override
            public void run() {
                saveUpDoctelConnection conn = new saveUpDoctelConnection();
                BaseBean bean = conn.saveUpDocTel(doctorId, price, tel, telStandby, Description, isActived, httpMethod);
                postListener(bean);
            }
        });
    }
}
