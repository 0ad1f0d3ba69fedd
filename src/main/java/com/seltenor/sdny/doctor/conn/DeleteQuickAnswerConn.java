/*
 * Deletes a quick answer by sending id and userId to the "deleteQuickAnswer" endpoint, mapping the
 * reply with BaseGSon into a BaseGSonBean and replacing a null result with a bean whose status is
 * "3".
 */
package com.seltenor.sdny.doctor.conn;

import com.seltenor.sdny.doctor.bean.BaseGSon;
import com.seltenor.sdny.doctor.bean.BaseGSonBean;

import oy.sdny.core.sdnycore.main.AppParamater;
import oy.sdny.core.sdnycore.main.BaseConnect;

/**
 * 
 * 类名称：DeleteQuickAnswerConn  
 * 类描述：删除快捷回复
 */
public class DeleteQuickAnswerConn extends BaseConnect{
	private String SERVER_URL = AppParamater.connectServerURL + "deleteQuickAnswer";
	private StringBuffer paramsStr = new StringBuffer();
	private String httpMethod = "GET";
	
	public DeleteQuickAnswerConn() {
		super.setSERVER_URL(SERVER_URL);
		super.setHttpMethod(httpMethod);
	}
	
	/**
	 * 
	 * deleteQuickAnswer(删除快捷回复)
	 * @param:@param id
	 * @param:@param userId
	 * @param:@return
	 * @return:BaseGSonBean
	 */
	public BaseGSonBean deleteQuickAnswer(String id,String userId){
		// Unlike most calls in this package, this method takes no httpMethod argument; only the
		// GET set in the constructor is involved.
		paramsStr.append("id="+id+"&userId="+userId);
		SetParamsStr(paramsStr.toString());
		BaseGSonBean BaseBean = BaseGSon.getInstance().getJsonStringToObject(
				getResulte(), BaseGSonBean.class);
			// Ensures a non-null return, so callers can read the status directly.
			if (BaseBean == null) {
				BaseBean = new BaseGSonBean();
				BaseBean.setStatus("3");
			}
		return BaseBean;
	}

}
