/*
 * Lists baby views for one nurse by page in the background: the task builds FindByNurseIdConn with
 * the stored Context and posts the FindByNurseIdList it returns.
 */
package com.seltenor.sdny.doctor.engine;

import android.content.Context;

import com.seltenor.sdny.doctor.bean.FindByNurseIdList;
import com.seltenor.sdny.doctor.conn.FindByNurseIdConn;

public class FindByNurseIdEngine extends BaseEngine {
    private Context context;

    public FindByNurseIdEngine(Context context){
        super(FindByNurseIdEngine.class);
        this.context = context;
    }
    /**
     * Only nurseId, pageNow and httpMethod reach the connection; the result arrives through
     * postListener.
     */
    public void getBabyViewListByNurseId(final String nurseId,
                                    final String pageNow,final String httpMethod){
        mThreadPool.submit(new Runnable() {
            @Override
            public void run() {
                FindByNurseIdConn viewsConn = new FindByNurseIdConn(context);
                FindByNurseIdList viewList =viewsConn.getBabyViewList(nurseId,pageNow,httpMethod);
                postListener(viewList);

            }
        });
    }
}
