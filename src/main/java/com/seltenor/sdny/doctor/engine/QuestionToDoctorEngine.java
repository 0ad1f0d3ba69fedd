/*
 * Loads a page of questions addressed to a doctor in the background and posts an
 * UnSolvedQuestionList, the same bean type UnSolvedQuestionEngine posts.
 */
package com.seltenor.sdny.doctor.engine;

import com.seltenor.sdny.doctor.bean.UnSolvedQuestionList;
import com.seltenor.sdny.doctor.conn.QuestionToDoctorConnection;

public class QuestionToDoctorEngine extends BaseEngine {

	public QuestionToDoctorEngine() {
		super(QuestionToDoctorEngine.class);
	}

	public void getQuestionToDoctorList(final String doctorId,final String pageNow,final String pageSize,
									  final String toDoctorId,final String httpMethod) {
		mThreadPool.submit(new Runnable(){
		@Override
		public void run() {
			QuestionToDoctorConnection conn = new QuestionToDoctorConnection();
			UnSolvedQuestionList bean = conn.getQuestionToDoctorList(doctorId, pageNow, pageSize, toDoctorId, httpMethod);
			postListener(bean);
			}
		});
	}
}
