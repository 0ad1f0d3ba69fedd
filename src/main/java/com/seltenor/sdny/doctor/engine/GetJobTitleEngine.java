/*
 * Loads job titles as a JobTitleBean: getJobTitleList submits a Runnable to mThreadPool, inherited
 * from BaseGSonEngine, which calls GetJobTitleConn with only the HTTP method and hands the result
 * to postListener.
 */
package com.seltenor.sdny.doctor.engine;

import android.content.Context;

import com.seltenor.sdny.doctor.bean.JobTitleBean;
import com.seltenor.sdny.doctor.conn.GetJobTitleConn;

public class GetJobTitleEngine extends BaseGSonEngine {
    private Context context;
    public GetJobTitleEngine(Context context) {
        super(GetJobTitleEngine.class);
        this.context=context;
    }
    public void getJobTitleList( final String httpMethod){
        mThreadPool.submit(new Runnable() {
            @Override
            public void run() {
                JobTitleBean objects=new GetJobTitleConn().getJobTitleList(httpMethod);
                postListener(objects);
            }
        });
    }
}
