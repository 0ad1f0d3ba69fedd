/*
 * Saves a doctor's week, month and year prices plus an active flag asynchronously through
 * saveUpDocExcConnection and posts the BaseBean.
 */
package com.seltenor.sdny.doctor.engine;

import com.seltenor.sdny.doctor.bean.BaseBean;
import com.seltenor.sdny.doctor.conn.saveUpDocExcConnection;

public class SaveUpDocEngine extends BaseEngine {

	public SaveUpDocEngine() {
		super(SaveUpDocEngine.class);
	}
	
	/**
	 * The prices are strings passed through unparsed, so "30" stays text; this engine makes no
	 * numeric check.
	 */
	public void saveUpDocExc(final String doctorId,final String weekPrice,
			final String monthPrice,final String yearPrice,final String isActived,final String httpMethod){
		mThreadPool.submit(new Runnable() {
			@Override
			public void run() {
				saveUpDocExcConnection conn = new saveUpDocExcConnection();
				BaseBean bean = conn.saveUpDocExc(doctorId, weekPrice, monthPrice, yearPrice, isActived, httpMethod);
				postListener(bean);
			}
		});
	}

}
