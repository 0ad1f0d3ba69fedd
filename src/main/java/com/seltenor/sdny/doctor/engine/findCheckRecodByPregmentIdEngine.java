/*
 * Requests a findCheckRecyPregIdList by passing the userId argument as-is to
 * findCheckRecordByPregnantIdCon on the inherited thread pool. Each connection gets the Context
 * stored by the constructor.
 */
package com.seltenor.sdny.doctor.engine;

import android.content.Context;

import com.seltenor.sdny.doctor.bean.findCheckRecyPregIdList;
import com.seltenor.sdny.doctor.conn.findCheckRecordByPregnantIdConnection;

public class findCheckRecodByPregmentIdEngine extends BaseEngine {
    private Context context;

    public findCheckRecodByPregmentIdEngine(Context context) {
        super(findCheckRecodByPregmentIdEngine.class);
        this.context = context;
    }

    /**
     * Returns at once. The result reaches callers only through postListener, which runs inside the
     * pooled task rather than on the caller's thread.
     */
    public void findCheckRecordByPreg(final String userId, final String httpMethod) {
        mThreadPool.submit(new Runnable() {
            @Override
            public void run() {
                findCheckRecordByPregnantIdConnection conn = new findCheckRecordByPregnantIdConnection(context);
                findCheckRecyPregIdList content = conn.findCheckRecordByPregnantIdCon(userId, httpMethod);
                 postListener(content);
            }
        });
    }

}
