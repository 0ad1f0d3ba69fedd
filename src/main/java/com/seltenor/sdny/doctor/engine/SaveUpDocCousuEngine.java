/*
 * Saves a doctor's price and active flag on the thread pool through saveUpDocCousuConnection and
 * posts its BaseBean.
 */
package com.seltenor.sdny.doctor.engine;

import com.seltenor.sdny.doctor.bean.BaseBean;
import com.seltenor.sdny.doctor.conn.saveUpDocCousuConnection;

public class SaveUpDocCousuEngine extends BaseEngine {

    public SaveUpDocCousuEngine() {
        super(SaveUpDocCousuEngine.class);
    }

    /**
     * The connection method called is saveUpDocExc, the same name SaveUpDocEngine uses on a
     * different connection class; price and isActived are forwarded as strings.
     */
    public void saveUpDocCousu(final String doctorId,final String price,final String isActived,final String httpMethod){
        mThreadPool.submit(new Runnable() {
            @Override
            public void run() {
                saveUpDocCousuConnection conn = new saveUpDocCousuConnection();
                BaseBean bean = conn.saveUpDocExc(doctorId, price, isActived, httpMethod);
                postListener(bean);
            }
        });
    }
}
