/*
 * Fetches the findCheckDetailList for one check id in a background task. The connection is built
 * with the Context given to the constructor, and the result is passed to postListener.
 */
package com.seltenor.sdny.doctor.engine;

import android.content.Context;

import com.seltenor.sdny.doctor.bean.findCheckDetailList;
import com.seltenor.sdny.doctor.conn.findCheckDetailConn;

public class findCheckDetailEngine extends BaseEngine {
    /**
     * Stored at construction and handed to every connection this engine creates, so the engine
     * holds this reference for as long as it lives.
     */
    private Context context;
    public findCheckDetailEngine(Context context) {
        super(findCheckDetailEngine.class);
        this.context=context;
    }

    public void getfindCheckDetail(final String checkId,final String httpMethod) {
        mThreadPool.submit(new Runnable() {
            @Override
            public void run() {
                findCheckDetailConn conn = new findCheckDetailConn(context);
                findCheckDetailList content = conn.getcheckDetailInfoList(checkId,httpMethod);
                 postListener(content);
            }
        });
    }

}
