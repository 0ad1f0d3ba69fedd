/*
 * Fetches a page of posts for a user on the thread pool through WeiBoListConnection and posts the
 * WeiBoList.
 */
package com.seltenor.sdny.doctor.engine;

import com.seltenor.sdny.doctor.bean.WeiBoList;
import com.seltenor.sdny.doctor.conn.WeiBoListConnection;

public class WeiBoListEngine extends BaseEngine {
	public WeiBoListEngine() {
		super(WeiBoListEngine.class);
	}

	/**
	 * pageNow is forwarded as a string; the call only queues the task.
	 */
	public void getWeiBoList(final String userId, final String pageNow,
			final String httpMethod){
		mThreadPool.submit(new Runnable() {
			@Override
			public void run() {
				WeiBoListConnection conn = new WeiBoListConnection();
				WeiBoList bean = conn.getWeiBoList(userId, pageNow, httpMethod);
				postListener(bean);
			}
		});
	}
	
}
