/*
 * Updates a doctor's profile asynchronously: UpdateDoctor sends ten profile fields plus httpMethod
 * through UpdateDoctorInfoCon and posts the BaseGSonBean.
 */
package com.seltenor.sdny.doctor.engine;

import com.seltenor.sdny.doctor.bean.BaseGSonBean;
import com.seltenor.sdny.doctor.conn.UpdateDoctorInfoCon;

public class UpDoctorInforEngine extends BaseGSonEngine{
	public UpDoctorInforEngine() {
		super(UpDoctorInforEngine.class);
	}
	/**
	 * Every argument is a String passed by position, so swapping hospital and hospitalId at a call
	 * site still compiles and sends the wrong values.
	 */
	public void UpdateDoctor(final String userId,final String departmentId,final String realName,
			final String head,final String hospital,final String hospitalId,final String tel,
			 final String introduction,final String jobTitleId,final String strength,final String httpMethod){
		mThreadPool.submit(new Runnable() {
			@Override
			public void run() {
				UpdateDoctorInfoCon conn = new UpdateDoctorInfoCon();
				BaseGSonBean bean = conn.UpdateDoctor(userId, departmentId, realName, head, hospital, hospitalId, tel, introduction, jobTitleId, strength, httpMethod);
				postListener(bean);
			}
		});
	}
}
