/*
 * Adds a subject for a user in the background and reports through the BaseGSonEngine listener type
 * rather than BaseEngine's.
 */
package com.seltenor.sdny.doctor.engine;

import com.seltenor.sdny.doctor.bean.BaseGSonBean;
import com.seltenor.sdny.doctor.conn.AddSubjectByUserIdConn;

public class AddSubjectByUserIdEngine extends BaseGSonEngine{
    public AddSubjectByUserIdEngine(){
        // Passing its own class lets a listener shared by several engines tell which request a
        // result belongs to.
        super(AddSubjectByUserIdEngine .class);
    }

    public void addSubject(final String userId, final String subjectId, final String httpMethod){
        mThreadPool.submit(new Runnable() {
            @Override
            public void run() {
                AddSubjectByUserIdConn conn = new AddSubjectByUserIdConn();
                BaseGSonBean bean = conn.addSubject(userId,subjectId,httpMethod);
                postListener(bean);
            }
        });
    }
}
