/*
 * Fetches a UserQuestionBean from a parameter map the caller builds: getData submits a Runnable to
 * the inherited mThreadPool that hands the map to FindQuestionsByUserIdConn and posts the bean to
 * postListener.
 */
package com.seltenor.sdny.doctor.engine;

import com.seltenor.sdny.doctor.bean.UserQuestionBean;
import com.seltenor.sdny.doctor.conn.FindQuestionsByUserIdConn;

import java.util.Map;

public class FindQuestionsByUserIdEngine extends BaseGSonEngine{
    public FindQuestionsByUserIdEngine() {
        super(FindQuestionsByUserIdEngine.class);
    }
    /**
     * The Runnable keeps the caller's Map itself, not a copy, so entries changed after getData
     * returns can still reach the request.
     */
    public void getData(final Map<String,Object> map){
        mThreadPool.submit(new Runnable() {
            @Override
            public void run() {
                UserQuestionBean bean=new FindQuestionsByUserIdConn().getData(map);
                postListener(bean);
            }
        });
    }
}
