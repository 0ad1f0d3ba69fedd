/*
 * Sends an essayId to the "delEssay" endpoint and maps the reply onto a BaseGSonBean through
 * BaseGSon, putting in a new bean with status "3" when the mapping returns null.
 */
package com.seltenor.sdny.doctor.conn;

import com.seltenor.sdny.doctor.bean.BaseGSon;
import com.seltenor.sdny.doctor.bean.BaseGSonBean;

import oy.sdny.core.sdnycore.main.AppParamater;
import oy.sdny.core.sdnycore.main.BaseConnect;

public class DelEssayConn extends BaseConnect{
	private String SERVER_URL = AppParamater.connectServerURL + "delEssay";
	private StringBuffer paramsStr = new StringBuffer();
	private String httpMethod = "GET";

	public DelEssayConn(){
		super.setSERVER_URL(SERVER_URL);
		super.setHttpMethod(httpMethod);
	}

	public BaseGSonBean delEssay(String essayId,String httpMethod){
		paramsStr.append("essayId="+essayId);
		SetParamsStr(paramsStr.toString());
		
		BaseGSonBean BaseBean=BaseGSon.getInstance().getJsonStringToObject(getResulte(),
				BaseGSonBean.class);
		// This check means the method never returns null; the status here is a string, not an int
		// as in BaseBean.
		if (BaseBean == null) {
			BaseBean = new BaseGSonBean();
			BaseBean.setStatus("3");
		}
		
		return BaseBean;
	}
}
