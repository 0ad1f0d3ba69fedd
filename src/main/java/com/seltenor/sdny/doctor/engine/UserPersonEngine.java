/*
 * Loads one patient's details by user id in the background and posts the PatientBean from
 * UserPersonConnection.
 */
package com.seltenor.sdny.doctor.engine;

import com.seltenor.sdny.doctor.bean.PatientBean;
import com.seltenor.sdny.doctor.conn.UserPersonConnection;

public class UserPersonEngine extends BaseEngine {
	public UserPersonEngine() {
		super(UserPersonEngine.class);
	}
	
	/**
	 * Returns at once; the bean reaches postListener from a pool thread.
	 */
	public void getUserPerson(final String userId, final String httpMethod){
		mThreadPool.submit(new Runnable() {
			@Override
			public void run() {
				UserPersonConnection conn = new UserPersonConnection();
				PatientBean bean = conn.getUserPerson(userId, httpMethod);
				postListener(bean);
			}
		});
	}
}
