/*
 * Sends a reply from one user to another on a given post through ReplyToCommentsConnection on the
 * thread pool, and posts the BaseBean.
 */
package com.seltenor.sdny.doctor.engine;

import com.seltenor.sdny.doctor.bean.BaseBean;
import com.seltenor.sdny.doctor.conn.ReplyToCommentsConnection;

public class ReplyToCommentEngine extends BaseEngine {
	public ReplyToCommentEngine() {
		super(ReplyToCommentEngine.class);
	}
	
	/**
	 * The connection receives fromUserId, toUserId, content, weiboId and httpMethod in the order
	 * of this signature, so call sites must keep that order.
	 */
	public void getReplyToComment(final String fromUserId,final String toUserId,
			final String content,final String weiboId,final String httpMethod){
		mThreadPool.submit(new Runnable() {
			@Override
			public void run() {
				ReplyToCommentsConnection conn = new ReplyToCommentsConnection();
				BaseBean bean = conn.getReplyToCommentBean(fromUserId, toUserId, content, weiboId, httpMethod);
				postListener(bean);
			}
		});
	}

}
