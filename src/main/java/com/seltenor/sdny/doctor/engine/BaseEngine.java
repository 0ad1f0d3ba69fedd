/*
 * Base of the engines that run a connection call on a shared executor and hand its BaseBean result
 * back through a Handler. Subclasses submit work to mThreadPool and call postListener from the
 * worker.
 */
package com.seltenor.sdny.doctor.engine;

import android.os.Handler;

import com.seltenor.sdny.doctor.bean.BaseBean;

import java.util.concurrent.ExecutorService;

import xg.jusmki.network.base.ThreadManager;

public abstract class BaseEngine {
    protected RetContentListener mRcListener;
    protected ExecutorService mThreadPool;
    protected Handler mHandler;
    protected Class<? extends BaseEngine> mClazz;

    protected BaseEngine(Class<? extends BaseEngine> clazz) {
        mClazz = clazz;
        mThreadPool = ThreadManager.getInstance().getExecutorService();
        // The no-argument Handler binds to the constructing thread's Looper, so an engine must be
        // built on a thread that has one, such as the main thread; otherwise this constructor
        // throws.
        mHandler = new Handler();
    }

    public void setRetContentListener(RetContentListener listener) {
        mRcListener = listener;
    }

    protected <T extends BaseBean> void postListener(final T content) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // The listener is read when the posted runnable runs, so one set or cleared in the
                // meantime decides who gets the result; with none set it is dropped.
                if (mRcListener != null) {
                    mRcListener.onRetContent(mClazz, content);
                }
            }
        });
    }

}
