/*
 * Same run-in-background-then-post pattern as BaseEngine, for results of type BaseGSonBean and
 * with its own nested listener interface that subclasses register through setRetContentListener.
 */
package com.seltenor.sdny.doctor.engine;

import android.os.Handler;

import com.seltenor.sdny.doctor.bean.BaseGSonBean;

import java.util.concurrent.ExecutorService;

import xg.jusmki.network.base.ThreadManager;

public abstract class BaseGSonEngine {
    protected RetContentListener mRcListener;
    protected ExecutorService mThreadPool;
    protected Handler mHandler;
    protected Class<? extends BaseGSonEngine> mClazz;

    protected BaseGSonEngine(Class<? extends BaseGSonEngine> clazz) {
        mClazz = clazz;
        mThreadPool = ThreadManager.getInstance().getExecutorService();
        // The Handler captures the constructing thread's Looper, which must exist there, and every
        // result is delivered on that thread.
        mHandler = new Handler();
    }
    /**
     * Listeners receive the engine's class along with the bean, which lets one listener serve
     * several engines and branch on the class.
     */
    public static interface RetContentListener {
        public <T extends BaseGSonBean> void onRetContent(
                Class<? extends BaseGSonEngine> clazz, T content);

    }

    public void setRetContentListener(RetContentListener listener) {
        mRcListener = listener;
    }

    protected <T extends BaseGSonBean> void postListener(final T content) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // Checked at delivery time, not at submit time; with no listener the bean is
                // discarded.
                if (mRcListener != null) {
                    mRcListener.onRetContent(mClazz, content);
                }
            }
        });
    }
}
