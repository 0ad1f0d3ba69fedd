/*
 * Submits a doctor's withdrawal request in the background: doctorwithdraw queues a task on
 * mThreadPool that calls DoctorWithdrawConn and passes its BaseBean to postListener.
 */
package com.seltenor.sdny.doctor.engine;

import com.seltenor.sdny.doctor.bean.BaseBean;
import com.seltenor.sdny.doctor.conn.DoctorWithdrawConn;

public class DoctorWithdrawEngine extends BaseEngine {

    public DoctorWithdrawEngine() {
        super(DoctorWithdrawEngine.class);
    }

    /**
     * The amount and bank fields travel as Strings, unvalidated here, and reach the connection in
     * this exact order; all seven are Strings, so a swapped argument still compiles.
     */
    public void doctorwithdraw(final String userId, final String money, final String cardNo,final String name, final String bankId, final String subBranch, final String httpMethod){
        mThreadPool.submit(new Runnable() {
            @Override
            public void run() {
                DoctorWithdrawConn connection = new DoctorWithdrawConn();
                BaseBean list = connection.doctorwithdraw(userId,money,cardNo,name,bankId,subBranch,httpMethod);
                postListener(list);
            }
        });
    }

}
