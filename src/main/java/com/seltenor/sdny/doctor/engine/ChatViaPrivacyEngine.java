/*
 * Sends a privacy-chat request for the given users on the shared pool and posts the BaseBean reply
 * to the listener.
 */
package com.seltenor.sdny.doctor.engine;

import com.seltenor.sdny.doctor.bean.BaseBean;
import com.seltenor.sdny.doctor.conn.ChatViaPrivacyConn;

public class ChatViaPrivacyEngine extends BaseEngine {

    public ChatViaPrivacyEngine() {
        super(ChatViaPrivacyEngine.class);
    }

    public void getList(final String createUser,final String user,final String mycreateuser, final String httpMethod){

        // The three user arguments go to the connection in order; the call returns before the
        // request completes.
        mThreadPool.submit(new Runnable() {
            @Override
            public void run() {
                ChatViaPrivacyConn conn = new ChatViaPrivacyConn();
                BaseBean list = conn.getList(createUser,user,mycreateuser,httpMethod);
                postListener(list);
            }
        });
    }
}
