/*
 * Fetches the prestige ranking for a doctor in the background: getDoctorPrestigeRankLists queues a
 * task on mThreadPool that calls DoctorPrestigeRankConnection.getRankList and posts the resulting
 * DoctorPrestigeRankList.
 */
package com.seltenor.sdny.doctor.engine;

import com.seltenor.sdny.doctor.bean.DoctorPrestigeRankList;
import com.seltenor.sdny.doctor.conn.DoctorPrestigeRankConnection;

public class DoctorPrestigeRankEngine extends BaseEngine {

    public DoctorPrestigeRankEngine() {
        super(DoctorPrestigeRankEngine.class);
    }

    /**
     * Only doctorId and httpMethod reach the connection; no paging arguments are sent.
     */
    public void getDoctorPrestigeRankLists(final String doctorId, final String httpMethod){
        mThreadPool.submit(new Runnable() {
            @Override
            public void run() {
                DoctorPrestigeRankConnection connection = new DoctorPrestigeRankConnection();
                DoctorPrestigeRankList list = connection.getRankList(doctorId,httpMethod);
                postListener(list);
            }
        });
    }

}
