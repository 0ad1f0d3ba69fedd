/*
 * Runs a name search for one doctor's follow-ups outside getList itself: getList wraps the request
 * in a Runnable submitted to the inherited mThreadPool, and that Runnable fetches a
 * SearchFollowUpList and passes it to postListener.
 */
package com.seltenor.sdny.doctor.engine;

import com.seltenor.sdny.doctor.bean.SearchFollowUpList;
import com.seltenor.sdny.doctor.conn.FindFollowUpByNameConn;

public class FindFollowUpByNameEngine extends BaseEngine{
    public FindFollowUpByNameEngine() {
        super(FindFollowUpByNameEngine.class);
    }
    /**
     * The arguments are final so that the anonymous Runnable can capture them.
     */
    public void getList(final String name,final String doctorId,final String httpMethod){
        mThreadPool.submit(new Runnable() {
            @Override
            public void run() {
                SearchFollowUpList objects=new FindFollowUpByNameConn().getList(name,doctorId,httpMethod);
                postListener(objects);
            }
        });
    }
}
