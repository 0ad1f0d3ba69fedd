/*
 * Fetches check items for one project: the constructor keeps a Context, and GetCheckItemList
 * submits a Runnable to mThreadPool that gives that Context to a new GetCheckItemConnection, reads
 * a GetCheckItemList for mprojectId and posts it.
 */
package com.seltenor.sdny.doctor.engine;

import android.content.Context;

import com.seltenor.sdny.doctor.bean.GetCheckItemList;
import com.seltenor.sdny.doctor.conn.GetCheckItemConnection;

public class GetCheckItemEngine extends BaseEngine {
    private Context context;
    public GetCheckItemEngine(Context context) {
        super(GetCheckItemEngine.class);
        this.context=context;
    }
    /**
     * This method has the same name as its result type GetCheckItemList; Java tells the two apart
     * by where the name is used.
     */
    public void GetCheckItemList(final String mprojectId, final String httpMethod){
        mThreadPool.submit(new Runnable() {
            @Override
            public void run() {
                GetCheckItemList objects=new GetCheckItemConnection(context).getCheckItemList(mprojectId,httpMethod);
                postListener(objects);
            }
        });
    }
}
