/*
 * Sends a logout request for one user id on the thread pool and posts the resulting bean.
 */
package com.seltenor.sdny.doctor.engine;

import com.seltenor.sdny.doctor.bean.BaseBean;
import com.seltenor.sdny.doctor.conn.LogoutConn;

//注销登录的接口
public class LogoutEngine extends BaseEngine{
	
	/**
	 * Unlike the other engines here, the listener is bound at construction, before any logout can
	 * post.
	 */
	public LogoutEngine(RetContentListener l) {
		super(LogoutEngine.class);// 参数1：包定位符
		setRetContentListener(l);
	}
	
	public void logout(final String userId){
		mThreadPool.submit(()->{
			
			BaseBean bean = new LogoutConn().logout(userId);
			postListener(bean);
		});
		
	}
}
