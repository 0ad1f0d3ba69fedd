/*
 * Fetches the department list off the caller's thread: getDepartmentList queues a task on
 * mThreadPool that calls DepartmentListConnection and passes its DepartmentBean to postListener.
 */
package com.seltenor.sdny.doctor.engine;

import android.content.Context;

import com.seltenor.sdny.doctor.bean.DepartmentBean;
import com.seltenor.sdny.doctor.conn.DepartmentListConnection;

public class DepartmentListEngine extends BaseGSonEngine {
    private Context context;

    /**
     * A Context is required here and kept in a field, unlike the engines with no-argument
     * constructors.
     */
    public DepartmentListEngine(Context context) {
        super(DepartmentListEngine.class);
        this.context = context;
    }

    /**
     * httpMethod is the only input; no id or page parameters go to the connection.
     */
    public void getDepartmentList(final String httpMethod) {
        mThreadPool.submit(new Runnable() {
            @Override
            public void run() {
                DepartmentListConnection connection = new DepartmentListConnection();
                DepartmentBean list = connection.getDepartmentList( httpMethod);
                postListener(list);
            }
        });
    }


}
