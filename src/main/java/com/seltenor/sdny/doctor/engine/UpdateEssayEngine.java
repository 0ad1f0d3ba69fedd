/*
 * Updates an existing article, identified by essayId, on the thread pool through UpdateEssayConn
 * and posts the BaseGSonBean.
 */
package com.seltenor.sdny.doctor.engine;

import com.seltenor.sdny.doctor.bean.BaseGSonBean;
import com.seltenor.sdny.doctor.conn.UpdateEssayConn;

/**
 * 修改文章的接口
 * 
 *
 */
public class UpdateEssayEngine extends BaseGSonEngine {
	
	public UpdateEssayEngine() {
		super(UpdateEssayEngine.class);
	}

	/**
	 * Unlike SaveEssayEngine.getId, no doctorId is sent, and essayId comes sixth, between
	 * needAudited and isDraft; calls must keep that order.
	 */
	public void updateEssay(final String title,final String img,final String content,
			final String typeId,final String needAudited,final String essayId,final String isDraft,final String httpMethod){
		mThreadPool.submit(new Runnable() {
			@Override
			public void run() {
				UpdateEssayConn conn = new UpdateEssayConn();
				BaseGSonBean bean = conn.updateEssay(title, img, content, typeId, needAudited, essayId, isDraft, httpMethod);
				postListener(bean);
			}
		});
	}

}
