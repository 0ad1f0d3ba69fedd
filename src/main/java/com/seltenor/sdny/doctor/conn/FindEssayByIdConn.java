/*
 * Fetches one essay by essay id and user id as a GET request against the server base URL. The
 * response text from getResulte is turned into an EssayInfoBean by BaseJackJson.
 */
package com.seltenor.sdny.doctor.conn;

import com.seltenor.sdny.doctor.bean.EssayInfoBean;
import com.seltenor.sdny.doctor.widgets.BaseJackJson;

import oy.sdny.core.sdnycore.main.AppParamater;
import oy.sdny.core.sdnycore.main.BaseConnect;

public class FindEssayByIdConn extends BaseConnect{

	private String SERVER_URL = AppParamater.connectServerURL+ "findEssayById";

	private StringBuffer paramsStr;
	
	private String httpMethod ="GET";
	
	public FindEssayByIdConn(){
		paramsStr = new StringBuffer();
		// The URL and method are handed to the base class here, before findEssay sets the
		// parameters.
		super.setSERVER_URL(SERVER_URL);
		super.setHttpMethod(httpMethod);
	}
	
	public EssayInfoBean findEssay(String essayId,String userId,String httpMethod){
		paramsStr.append("essayId="+essayId+"&userId="+userId);
		SetParamsStr(paramsStr.toString());
		EssayInfoBean mEssayInfoBean = BaseJackJson.getBaseJackJson()
							.getJsonStringToObject(getResulte(),EssayInfoBean.class);
		return mEssayInfoBean;
	}
	
}
