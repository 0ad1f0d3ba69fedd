/*
 * Loads chat messages between a sender and a receiver as a MyDoctorChatList: the constructor
 * stores an Android Context, and each getChatlogs call submits a Runnable that builds a
 * GetChatlogsConnection with that Context, requests one page and posts it.
 */
package com.seltenor.sdny.doctor.engine;

import android.content.Context;

import com.seltenor.sdny.doctor.bean.MyDoctorChatList;
import com.seltenor.sdny.doctor.conn.GetChatlogsConnection;

public class GetChatlogsEngine extends BaseEngine {
    /**
     * Set once in the constructor and read later inside each submitted Runnable.
     */
    private Context context;
    public GetChatlogsEngine(Context context) {
        super(GetChatlogsEngine.class);
        this.context=context;
    }
    /**
     * firstResult and pageSize are forwarded as strings without any range check.
     */
    public void getChatlogs(final String sender, final String receiver,
                            final String firstResult, final String pageSize,final String httpMethod){
        mThreadPool.submit(new Runnable() {
            @Override
            public void run() {
                MyDoctorChatList objects=new GetChatlogsConnection(context).getChatLogs(sender,receiver,firstResult,pageSize,httpMethod);
                postListener(objects);
            }
        });
    }
}
