/*
 * Sends userId, subjectId and content to ReleaseWeiBoConnection.getReleaseQBean on a pool thread
 * and posts the BaseBean it returns.
 */
package com.seltenor.sdny.doctor.engine;

import com.seltenor.sdny.doctor.bean.BaseBean;
import com.seltenor.sdny.doctor.conn.ReleaseWeiBoConnection;

public class ReleaseWeiBoEngine extends BaseEngine {
	public ReleaseWeiBoEngine() {
		super(ReleaseWeiBoEngine.class);
	}
	
	/**
	 * Returns before anything is sent; content is forwarded unaltered.
	 */
	public void ReleaseQuestion(final String userId,final String subjectId,final String content,
			final String httpMethod){
		
		mThreadPool.submit(new Runnable() {
			@Override
			public void run() {
				ReleaseWeiBoConnection conn = new ReleaseWeiBoConnection();
				BaseBean bean = conn.getReleaseQBean(userId, subjectId, content, httpMethod);
				postListener(bean);
			}
		});
		
	}

}
