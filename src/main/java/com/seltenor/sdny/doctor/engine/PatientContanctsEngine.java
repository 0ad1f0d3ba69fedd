/*
 * Fetches one page of a doctor's patient contacts in the background and posts the
 * PatientContactsList.
 */
package com.seltenor.sdny.doctor.engine;

import com.seltenor.sdny.doctor.bean.PatientContactsList;
import com.seltenor.sdny.doctor.conn.PatientContactsConnection;

public class PatientContanctsEngine extends BaseEngine{

	public PatientContanctsEngine() {
		super(PatientContanctsEngine.class);
	}
	
	/**
	 * PageNow is forwarded to getPatientContactsBean as given, with no parsing or range check
	 * here; the call only queues the task.
	 */
	public void GetPatientContancts(final String PageNow,final String doctorId,final String httpMethod){
		mThreadPool.submit(new Runnable() {

			@Override
			public void run() {
				PatientContactsConnection Conn = new PatientContactsConnection();
				PatientContactsList bean = Conn.getPatientContactsBean(PageNow, doctorId, httpMethod);
				postListener(bean);
			}
		});
	}

}
