/*
 * Fetches the bank list on the shared pool and posts the BankInfoList to the listener.
 */
package com.seltenor.sdny.doctor.engine;

import com.seltenor.sdny.doctor.bean.BankInfoList;
import com.seltenor.sdny.doctor.conn.BankInfoConn;

public class BankInfoEngine extends BaseEngine {

    public BankInfoEngine() {
        super(BankInfoEngine.class);
    }

    public void getBankInfoLists(final String httpMethod){

        // Only the HTTP method is passed, so every call sends the same request.
        mThreadPool.submit(new Runnable() {
            @Override
            public void run() {
                BankInfoConn conn = new BankInfoConn();
                BankInfoList bankInfoList = conn.getBankInfoList(httpMethod);
                postListener(bankInfoList);
            }
        });
    }
}
