/*
 * Loads one page of a telbookingList for a doctor id in a background task and delivers it through
 * postListener.
 */
package com.seltenor.sdny.doctor.engine;

import com.seltenor.sdny.doctor.bean.telbookingList;
import com.seltenor.sdny.doctor.conn.findTelBookConnection;

public class findTelBookingEngine extends BaseEngine {
    public findTelBookingEngine() {
        super(findTelBookingEngine.class);
    }

    /**
     * Only the doctor id, page number and method are forwarded. The call returns immediately, and
     * the page arrives later through the listener.
     */
    public void findTelBooking(final String doctorId, final String pageNow, final String httpMethod) {
        mThreadPool.submit(new Runnable() {
            @Override
            public void run() {
                findTelBookConnection conn = new findTelBookConnection();
                telbookingList content = conn.findTelBooking(doctorId, pageNow, httpMethod);
                 postListener(content);
            }
        });
    }

}
