/*
 * Fetches a page of questions for a period in the background and posts the UnSolvedQuestionList
 * from unSolvedQuestionListConnection.
 */
package com.seltenor.sdny.doctor.engine;

import com.seltenor.sdny.doctor.bean.UnSolvedQuestionList;
import com.seltenor.sdny.doctor.conn.unSolvedQuestionListConnection;

/**
 * 雷锋提问中未被抢答的
 * 
 *
 */
public class UnSolvedQuestionEngine extends BaseEngine{
	public UnSolvedQuestionEngine() {
		super(UnSolvedQuestionEngine.class);
	}
	public void GetUnSolvedQuestions(final String periodId,final String pageNow,final String pageSize,
									 final String toDoctorId,final String httpMethod){
		mThreadPool.submit(new Runnable(){
			@Override
			public void run() {
				unSolvedQuestionListConnection conn = new unSolvedQuestionListConnection();
				UnSolvedQuestionList bean = conn.getunSolvedQuestionList(periodId, pageNow, pageSize, toDoctorId, httpMethod);
				postListener(bean);
			}
		});
	}
}
