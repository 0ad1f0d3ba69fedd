/*
 * Fetches a page of quick answers as a QuickAnswerList for a user and type id: here the page
 * number and size are ints and no HTTP method is passed, and the Runnable on mThreadPool calls
 * GetQuickAnswerListConn and posts the list.
 */
package com.seltenor.sdny.doctor.engine;

import com.seltenor.sdny.doctor.bean.QuickAnswerList;
import com.seltenor.sdny.doctor.conn.GetQuickAnswerListConn;

public class GetQuickAnswerListEngine extends BaseGSonEngine {
    public GetQuickAnswerListEngine() {
        super(GetQuickAnswerListEngine.class);
    }

    /**
     * The ints are captured as final values, so a page such as pageNow 2 and pageSize 10 reaches
     * the connection exactly as given.
     */
    public void getQuickAnswerList(final int pageNow, final int pageSize, final String userId, final String typeId) {
        mThreadPool.submit(new Runnable() {
            @Override
            public void run() {
                 QuickAnswerList quickAnswerList=new GetQuickAnswerListConn().getQuickAnswerList(pageNow,pageSize,userId,typeId);
                 postListener(quickAnswerList);
            }
        });
    }

}
