/*
 * Loads the subjects belonging to one user in the background: findMySubjectsEngine queues a task
 * on mThreadPool that calls DiscoveryFindMySubjectsConn.getMySubjectsList and posts the resulting
 * list.
 */
package com.seltenor.sdny.doctor.engine;

import com.seltenor.sdny.doctor.bean.DiscoveryFindMySubjectsList;
import com.seltenor.sdny.doctor.conn.DiscoveryFindMySubjectsConn;

public class DiscoveryFindMySubjectsEngine extends BaseGSonEngine {
    public DiscoveryFindMySubjectsEngine() {
        super(DiscoveryFindMySubjectsEngine.class);
    }

    /**
     * Returns at once; the DiscoveryFindMySubjectsList arrives only through postListener.
     */
    public void findMySubjectsEngine(final String UserId,final String httpMethod){
        mThreadPool.submit(new Runnable() {
            @Override
            public void run() {
                DiscoveryFindMySubjectsConn connection = new DiscoveryFindMySubjectsConn();
                DiscoveryFindMySubjectsList list = connection.getMySubjectsList(UserId,httpMethod);
                postListener(list);
            }
        });
    }
}
