/*
 * Loads info types: getfindInfoTypes takes only the HTTP method, and its submitted Runnable
 * creates a findInfoTypesConnection, reads a FindInfTpList from it and passes the result to
 * postListener.
 */
package com.seltenor.sdny.doctor.engine;

import com.seltenor.sdny.doctor.bean.FindInfTpList;
import com.seltenor.sdny.doctor.conn.findInfoTypesConnection;

public class FindInfoTypEngine extends BaseEngine {
    public FindInfoTypEngine() {
        super(FindInfoTypEngine.class);
    }
    public void getfindInfoTypes(final String httpMethod){
        mThreadPool.submit(new Runnable() {
            @Override
            public void run() {
                FindInfTpList object=new findInfoTypesConnection().geFindInfTpList(httpMethod);
                postListener(object);
            }
        });
    }
}
