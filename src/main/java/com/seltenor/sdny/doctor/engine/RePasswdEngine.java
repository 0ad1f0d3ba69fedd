/*
 * Sends mobile, npassword and msg_check_code to RePasswdConnection.getRePasswd on the thread pool
 * and posts the BaseBean it returns.
 */
package com.seltenor.sdny.doctor.engine;

import com.seltenor.sdny.doctor.bean.BaseBean;
import com.seltenor.sdny.doctor.conn.RePasswdConnection;

public class RePasswdEngine extends BaseEngine {
	public RePasswdEngine() {
		super(RePasswdEngine.class);
	}
	
	/**
	 * The call only queues the work; the outcome is seen only through the posted bean.
	 */
	public void RePasswd(final String mobile,final String npassword,final String msg_check_code,final String httpMethod){
		mThreadPool.submit(new Runnable() {
			@Override
			public void run() {
				RePasswdConnection conn = new RePasswdConnection();
				BaseBean bean = conn.getRePasswd(mobile, npassword, msg_check_code, httpMethod);
				postListener(bean);
			}
		});
	
	}

}
