/*
 * Submits a referral given as a string map through SaveHospitalReferralConn on the thread pool and
 * posts the BaseGSonBean result.
 */
package com.seltenor.sdny.doctor.engine;

import com.seltenor.sdny.doctor.bean.BaseGSonBean;
import com.seltenor.sdny.doctor.conn.SaveHospitalReferralConn;

import java.util.Map;

public class SaveHospitalReferralEngine extends BaseGSonEngine {
    public SaveHospitalReferralEngine() {
        super(SaveHospitalReferralEngine.class);
    }
    /**
     * The engine does not copy dataMap; the task hands the same reference to getResult only when
     * it runs.
     */
    public void getResult(final Map<String,String> dataMap,final String httpMethod){
        mThreadPool.submit(new Runnable() {
            @Override
            public void run() {
                SaveHospitalReferralConn conn = new SaveHospitalReferralConn();
                BaseGSonBean bean = conn.getResult(dataMap,httpMethod);
                postListener(bean);
            }
        });
    }
}
