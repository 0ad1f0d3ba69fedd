/*
 * Runs the essay lookup off the caller's thread: each findEssay call submits a task to the
 * inherited pool that fetches the bean and posts it to the listener.
 */
package com.seltenor.sdny.doctor.engine;

import com.seltenor.sdny.doctor.bean.EssayInfoBean;
import com.seltenor.sdny.doctor.conn.FindEssayByIdConn;

public class FindEssayByIdEngine extends BaseEngine{

	public FindEssayByIdEngine() {
		super(FindEssayByIdEngine.class);
	}
	
	public void findEssay(final String essayId, final String userId, final String httpMethod) {
		super.mThreadPool.submit(new Runnable() {
					@Override
					public void run() {
						// A fresh connection per task keeps each request's parameter buffer
						// separate.
						FindEssayByIdConn mFindEssayByIdConn = new FindEssayByIdConn();
						EssayInfoBean  mEssayInfoBean = mFindEssayByIdConn.findEssay(essayId, userId, httpMethod);
						postListener(mEssayInfoBean);
					}
				});
	}

}
