/*
 * Loads a doctor's prestige detail list asynchronously, giving the Context stored at construction
 * to each PrestigeDetailConn it builds.
 */
package com.seltenor.sdny.doctor.engine;

import android.content.Context;

import com.seltenor.sdny.doctor.bean.PrestigeDetailList;
import com.seltenor.sdny.doctor.conn.PrestigeDetailConn;

/**
 * 威望值的异步引擎
 */
public class PrestigeDetailEngine extends BaseEngine {
    /**
     * Set once in the constructor and read later from pool threads for the engine's lifetime.
     */
    private Context context;
    public PrestigeDetailEngine(Context context) {
        super(PrestigeDetailEngine.class);
        this.context=context;
    }

    /**
     * Returns immediately; the PrestigeDetailList reaches postListener later.
     */
    public void getList(final String doctorId,final String httpMethod){
        mThreadPool.submit(new Runnable(){
            @Override
            public void run() {
                PrestigeDetailConn conn = new PrestigeDetailConn(context);
                PrestigeDetailList bean = conn.getList(doctorId, httpMethod);
                postListener(bean);
            }
        });
    }
}
