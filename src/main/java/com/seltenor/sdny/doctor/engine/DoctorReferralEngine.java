/*
 * Submits a doctor referral built from a map of fields: getResult queues a task on mThreadPool
 * that calls DoctorReferralConn and posts the BaseGSonBean it returns.
 */
package com.seltenor.sdny.doctor.engine;

import com.seltenor.sdny.doctor.bean.BaseGSonBean;
import com.seltenor.sdny.doctor.conn.DoctorReferralConn;

import java.util.Map;

public class DoctorReferralEngine extends BaseGSonEngine{
    public DoctorReferralEngine(){
        super(DoctorReferralEngine.class);
    }

    /**
     * Only the map reference is captured, so changes a caller makes to dataMap before the task
     * runs can show up in the request.
     */
    public void getResult(final Map<String, String> dataMap, final String httpMethod){
        mThreadPool.submit(new Runnable() {
            @Override
            public void run() {
                DoctorReferralConn connection = new DoctorReferralConn();
                BaseGSonBean result = connection.getResult(dataMap,httpMethod);
                postListener(result);
            }
        });
    }
}
