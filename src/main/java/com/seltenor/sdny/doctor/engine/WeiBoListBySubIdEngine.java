/*
 * Fetches a page of posts for one subject asynchronously through wbListBySubIdConn and posts the
 * WeiBoList.
 */
package com.seltenor.sdny.doctor.engine;

import com.seltenor.sdny.doctor.bean.WeiBoList;
import com.seltenor.sdny.doctor.conn.wbListBySubIdConn;

public class WeiBoListBySubIdEngine extends BaseEngine {

	public WeiBoListBySubIdEngine() {
		super(WeiBoListBySubIdEngine.class);
	}
	
	/**
	 * Posts the same WeiBoList type as WeiBoListEngine, which takes userId where this method takes
	 * subjectId.
	 */
	public void getwbListBySubIdList(final String subjectId,final String pageNow,final String httpMethod){
		mThreadPool.submit(new Runnable(){
			@Override
			public void run() {
				wbListBySubIdConn conn = new wbListBySubIdConn();
				WeiBoList bean = conn.getwbListBySubId(subjectId, pageNow, httpMethod);
				postListener(bean);
			}
			
		});
	}
	

}
