/*
 * Logs in off the caller's thread: login queues a task that passes its four arguments to
 * loginConnection.getLoginBean and posts the LoginBean it returns.
 */
package com.seltenor.sdny.doctor.engine;

import com.seltenor.sdny.doctor.bean.LoginBean;
import com.seltenor.sdny.doctor.conn.loginConnection;

public class LoginEngine extends BaseEngine {
	public LoginEngine() {
		super(LoginEngine.class);
	}
	/**
	 * Nothing is returned here; callers learn the outcome only through postListener.
	 */
	public void login(final String mobile, final String passwd,final String permission,final String httpMethod) {
		mThreadPool.submit(new Runnable() {
			@Override
			public void run() {
				loginConnection conn = new loginConnection();
				LoginBean loginBean = conn.getLoginBean(mobile, passwd, permission, httpMethod);
				postListener(loginBean);
			}
		});
	}
}
