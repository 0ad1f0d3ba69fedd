/*
 * Loads a LayHospitalAllBean, with no request parameters, on the inherited thread pool. Unlike the
 * other engines here, it extends BaseGSonEngine, so its listener comes from that base class.
 */
package com.seltenor.sdny.doctor.engine;

import com.seltenor.sdny.doctor.bean.LayHospitalAllBean;
import com.seltenor.sdny.doctor.conn.findExistedHospitalsAndAreaConnection;

public class findExistedHospitalsAndAreaEngine extends BaseGSonEngine {
    public findExistedHospitalsAndAreaEngine() {
        super(findExistedHospitalsAndAreaEngine.class);
    }

    /**
     * The connection call runs inside the pooled task, and its result is posted unchanged.
     */
    public void getLayHospitalAllBean() {
        mThreadPool.submit(new Runnable() {
            @Override
            public void run() {
                findExistedHospitalsAndAreaConnection conn = new findExistedHospitalsAndAreaConnection();
                LayHospitalAllBean content = conn.getfindExisted();
                 postListener(content);
            }
        });
    }

}
