/*
 * Saves an article type for a doctor asynchronously and posts the EssayIdInfoBean from
 * SaveEssayTypeConn, the same bean type SaveEssayEngine posts.
 */
package com.seltenor.sdny.doctor.engine;

import com.seltenor.sdny.doctor.bean.EssayIdInfoBean;
import com.seltenor.sdny.doctor.conn.SaveEssayTypeConn;

/**
 * 保存文章的类型的接口
 * 
 *
 */
public class SaveEssayTypeEngine extends BaseGSonEngine {
	
	public SaveEssayTypeEngine() {
		super(SaveEssayTypeEngine.class);
	}

	/**
	 * Returns at once; the result arrives from a pool thread.
	 */
	public void getId(final String doctorId,final String type,final String httpMethod){
		mThreadPool.submit(new Runnable() {
			@Override
			public void run() {
				SaveEssayTypeConn conn = new SaveEssayTypeConn();
				EssayIdInfoBean bean = conn.getId(doctorId, type, httpMethod);
				postListener(bean);
			}
		});
	}

}
