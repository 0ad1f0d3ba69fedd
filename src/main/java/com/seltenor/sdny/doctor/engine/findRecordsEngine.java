/*
 * Fetches a HealthDateList for a user, narrowed by oneTypeInAll, yearMonth and drtype. The
 * connection runs on the inherited thread pool with the constructor's Context, and the result goes
 * to postListener.
 */
package com.seltenor.sdny.doctor.engine;

import android.content.Context;

import com.seltenor.sdny.doctor.bean.HealthDateList;
import com.seltenor.sdny.doctor.conn.FindRecordsConnection;

public class findRecordsEngine extends BaseEngine {
    private Context context;

    public findRecordsEngine(Context context) {
        super(findRecordsEngine.class);
        this.context = context;
    }

    /**
     * All five arguments are captured as finals and passed unchanged, in the same order, to
     * FindRecordsCon. The method returns before any data is loaded.
     */
    public void FindRecords(final String userId, final String oneTypeInAll, final String yearMonth, final String httpMethod, final String drtype) {
        mThreadPool.submit(new Runnable() {
            @Override
            public void run() {
                FindRecordsConnection conn = new FindRecordsConnection(context);
                HealthDateList content = conn.FindRecordsCon(userId, oneTypeInAll, yearMonth, httpMethod, drtype);
                 postListener(content);
            }
        });
    }

}
