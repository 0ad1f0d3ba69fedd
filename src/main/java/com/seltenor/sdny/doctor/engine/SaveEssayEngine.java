/*
 * Saves an article on the thread pool through SaveEssayConn and posts the EssayIdInfoBean it
 * returns; this engine extends BaseGSonEngine rather than BaseEngine.
 */
package com.seltenor.sdny.doctor.engine;

import com.seltenor.sdny.doctor.bean.EssayIdInfoBean;
import com.seltenor.sdny.doctor.conn.SaveEssayConn;

/**
 * 保存文章的接口
 * 
 *
 */
public class SaveEssayEngine extends BaseGSonEngine {
	
	public SaveEssayEngine() {
		super(SaveEssayEngine.class);
	}

	/**
	 * needAudited and isDraft are strings forwarded as given, and no check on their values is made
	 * here.
	 */
	public void getId(final String doctorId,final String title,final String img,final String content,
			final String typeId,final String needAudited,final String isDraft,final String httpMethod){
		mThreadPool.submit(new Runnable() {
			@Override
			public void run() {
				SaveEssayConn conn = new SaveEssayConn();
				EssayIdInfoBean bean = conn.getId(doctorId, title, img, content, typeId, needAudited, isDraft, httpMethod);
				postListener(bean);
			}
		});
	}

}
