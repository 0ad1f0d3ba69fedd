/*
 * Asks in the background whether a doctor follows a patient: getIsFollowed queues a task that
 * builds an IsFollowedConnection, runs the query and hands the BaseBean to postListener.
 */
package com.seltenor.sdny.doctor.engine;

import com.seltenor.sdny.doctor.bean.BaseBean;
import com.seltenor.sdny.doctor.conn.IsFollowedConnection;

/**
 * 医生判断自己是否已关注该患者
 * 
 *
 */
public class IsFollowedEngine extends BaseEngine {
	
	public IsFollowedEngine() {
		super(IsFollowedEngine.class);
	}

	/**
	 * Returns at once; the result reaches postListener later, from the pool thread that ran the
	 * request.
	 */
	public void getIsFollowed(final String followerId,final String userId,final String httpMethod){
	    mThreadPool.submit(new Runnable() {
	        @Override
	        public void run() {
	            IsFollowedConnection conn = new IsFollowedConnection();
	            BaseBean bean = conn.getIsFollowed(followerId, userId, httpMethod);
	            postListener(bean);
	        }
	    });
	}
}
