/*
 * Registers an account on the thread pool by passing six arguments to
 * RegisterConnection.getRegisterBean and posting the BaseBean it returns.
 */
package com.seltenor.sdny.doctor.engine;

import com.seltenor.sdny.doctor.bean.BaseBean;
import com.seltenor.sdny.doctor.conn.RegisterConnection;

public class RegisterEngine extends  BaseEngine{
	public RegisterEngine() {
		super(RegisterEngine.class);
	}
	
	/**
	 * The arguments are captured as finals and sent in this same order; visitedCode goes through
	 * as given, with no check here.
	 */
	public void Register(final String mobile,final String passwd,final String permission,
			final String msg_check_code,final String visitedCode,final String httpMethod){
		mThreadPool.submit(new Runnable() {
			@Override
			public void run() {
				RegisterConnection conn = new RegisterConnection();
				BaseBean bean = conn.getRegisterBean(mobile, passwd, permission, msg_check_code, visitedCode, httpMethod);
				postListener(bean);
			}
		});
	}
}
