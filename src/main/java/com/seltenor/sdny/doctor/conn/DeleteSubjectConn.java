/*
 * Sends userId and subjectId to the "deleteSubject" endpoint and maps the reply with BaseGSon into
 * a BaseGSonBean; if that mapping returns null, a new bean with status "3" is returned instead.
 */
package com.seltenor.sdny.doctor.conn;

import com.seltenor.sdny.doctor.bean.BaseGSon;
import com.seltenor.sdny.doctor.bean.BaseGSonBean;

import oy.sdny.core.sdnycore.main.AppParamater;
import oy.sdny.core.sdnycore.main.BaseConnect;

/**
 * 
 * 类名称：DeleteSubjectConn  
 * 类描述：删除话题
 */
public class DeleteSubjectConn extends BaseConnect{

	private String SERVER_URL = AppParamater.connectServerURL + "deleteSubject";
	private StringBuffer paramsStr = new StringBuffer();
	private String httpMethod = "GET";
	
	public DeleteSubjectConn() {
		super.setSERVER_URL(SERVER_URL);
		super.setHttpMethod(httpMethod);
	}
	
	/**
	 * 
	 * deleteSubject(删除话题)
	 * @param:@param userId
	 * @param:@param subjectId
	 * @param:@param httpMethod
	 * @param:@return
	 * @return:BaseGSonBean
	 */
	public BaseGSonBean deleteSubject(String userId,String subjectId,String httpMethod){
		// Both ids are appended as given, with no encoding step.
		paramsStr.append("userId="+userId+"&subjectId="+subjectId);
		SetParamsStr(paramsStr.toString());
		
		
		BaseGSonBean BaseBean = BaseGSon.getInstance().getJsonStringToObject(
				getResulte(), BaseGSonBean.class);
			// A null mapping result is the only failure this method handles itself; whatever
			// status a mapped bean carries is left for the caller to read.
			if (BaseBean == null) {
				BaseBean = new BaseGSonBean();
				BaseBean.setStatus("3");
			}
		
		return BaseBean;
	}
}
