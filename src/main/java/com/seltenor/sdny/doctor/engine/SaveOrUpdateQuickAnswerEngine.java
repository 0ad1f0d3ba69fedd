/*
 * Saves or updates a quick-answer text asynchronously and posts the BaseGSonBean from
 * SaveOrUpdateQuickAnswerConn.
 */
package com.seltenor.sdny.doctor.engine;

import com.seltenor.sdny.doctor.bean.BaseGSonBean;
import com.seltenor.sdny.doctor.conn.SaveOrUpdateQuickAnswerConn;

public class SaveOrUpdateQuickAnswerEngine extends BaseGSonEngine {

    public SaveOrUpdateQuickAnswerEngine() {
        super(SaveOrUpdateQuickAnswerEngine.class);
    }

    /**
     * Unlike the other methods here, this one takes no httpMethod; the engine makes no distinction
     * between save and update and forwards id with the other three values in the same order.
     */
    public void saveOrUpdateQuickAnswerContent(final String id, final String userId, final String content, final String typeId) {
        mThreadPool.submit(new Runnable() {
            @Override
            public void run() {
                SaveOrUpdateQuickAnswerConn conn = new SaveOrUpdateQuickAnswerConn();
                BaseGSonBean bean = conn.saveOrUpdateQuickAnswerContent(id, userId, content, typeId);
                postListener(bean);
            }
        });
    }
}
