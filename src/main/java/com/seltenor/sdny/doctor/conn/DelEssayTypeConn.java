/*
 * Deletes an essay type by sending typeId to the "delEssayType" endpoint; the reply is mapped with
 * BaseGSon into a BaseGSonBean, and a null result is replaced by a new bean with status "3".
 */
package com.seltenor.sdny.doctor.conn;

import com.seltenor.sdny.doctor.bean.BaseGSon;
import com.seltenor.sdny.doctor.bean.BaseGSonBean;

import oy.sdny.core.sdnycore.main.AppParamater;
import oy.sdny.core.sdnycore.main.BaseConnect;

public class DelEssayTypeConn extends BaseConnect{
	private String SERVER_URL = AppParamater.connectServerURL + "delEssayType";
	private StringBuffer paramsStr = new StringBuffer();
	private String httpMethod = "GET";

	public DelEssayTypeConn(){
		super.setSERVER_URL(SERVER_URL);
		super.setHttpMethod(httpMethod);
	}

	public BaseGSonBean delEssayType(String typeId,String httpMethod){
		paramsStr.append("typeId="+typeId);
		SetParamsStr(paramsStr.toString());
		
		BaseGSonBean BaseBean=BaseGSon.getInstance().getJsonStringToObject(getResulte(),
				BaseGSonBean.class);
		// The fallback status is the string "3", the same failure code the JSON-parsing calls set
		// as an int.
		if (BaseBean == null) {
			BaseBean = new BaseGSonBean();
			BaseBean.setStatus("3");
		}
		return BaseBean;
	}
}
