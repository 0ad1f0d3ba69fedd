/*
 * Loads gift order details for a gid and a doctor in the background and posts the GiftDetailBean
 * from ShowGiftOrdersConn.
 */
package com.seltenor.sdny.doctor.engine;

import com.seltenor.sdny.doctor.bean.GiftDetailBean;
import com.seltenor.sdny.doctor.conn.ShowGiftOrdersConn;

/**
 * 患者礼物订单列表的异步引擎
 */
public class ShowGiftOrdersEngine extends BaseEngine {
    public ShowGiftOrdersEngine() {
        super(ShowGiftOrdersEngine.class);
    }

    /**
     * Returns immediately; the bean is passed to postListener from the pool thread that ran the
     * request.
     */
    public void getList(final String gid,final String doctorId,final String httpMethod){
        mThreadPool.submit(new Runnable() {
            @Override
            public void run() {
                ShowGiftOrdersConn conn = new ShowGiftOrdersConn();
                GiftDetailBean bean = conn.getList(gid, doctorId, httpMethod);
                postListener(bean);
            }
        });
    }

}
