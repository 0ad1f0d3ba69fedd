/*
 * Searches baby views for a nurse off the caller's thread. The Context from the constructor is
 * passed to FindBabyViewsConn inside the task, and the FindBabyViewsList it returns goes to
 * postListener.
 */
package com.seltenor.sdny.doctor.engine;

import android.content.Context;

import com.seltenor.sdny.doctor.bean.FindBabyViewsList;
import com.seltenor.sdny.doctor.conn.FindBabyViewsConn;

public class FindBabyViewsEngine extends BaseEngine {
    private Context context;

    public FindBabyViewsEngine(Context context){
        super(FindBabyViewsEngine.class);
        this.context = context;
    }
    /**
     * babyBarCode, bedNo and parentName go to the connection as given; this method checks none of
     * them.
     */
    public void getBabyViewListByNo(final String nurseId,final String babyBarCode,
                                    final String bedNo,final String parentName,
                                    final String pageNow,final String httpMethod){
        mThreadPool.submit(new Runnable() {
            @Override
            public void run() {
                // Uses the Context field, so the engine must be built with the Context the
                // connection needs.
                FindBabyViewsConn viewsConn = new FindBabyViewsConn(context );
                FindBabyViewsList viewList =viewsConn.getBabyViewList(nurseId,babyBarCode,bedNo,parentName,pageNow,httpMethod);
                postListener(viewList);
            }
        });
    }
}
