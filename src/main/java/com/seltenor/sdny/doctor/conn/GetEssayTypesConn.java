/*
 * Fetches the essay types for a doctor id. The reply is mapped straight onto an EducationTypeList
 * through BaseGSon instead of walking the JSON by hand.
 */
package com.seltenor.sdny.doctor.conn;

import com.seltenor.sdny.doctor.bean.BaseGSon;
import com.seltenor.sdny.doctor.bean.EducationTypeList;

import oy.sdny.core.sdnycore.main.AppParamater;
import oy.sdny.core.sdnycore.main.BaseConnect;

public class GetEssayTypesConn extends BaseConnect
{
	private String SEVER_URL = AppParamater.connectServerURL
			+ "getEssayTypes";
	private String httpMethod = "GET";
	private StringBuffer paramsStr = new StringBuffer();
	
	public GetEssayTypesConn()
	{
		super.setSERVER_URL(SEVER_URL);
		super.setHttpMethod(httpMethod);
	}

	public EducationTypeList getEssayType(String doctorId, String httpMethod)
	{
		paramsStr.append("doctorId=" + doctorId);
		SetParamsStr(paramsStr.toString());
		EducationTypeList educationTypeList = BaseGSon
				.getInstance().getJsonStringToObject(getResulte(),
						EducationTypeList.class);
		// When the mapping returns null, callers get an empty list with status "3". Here the
		// status is a string, unlike the int status used by the other connections.
		if (educationTypeList == null)
		{
			educationTypeList = new EducationTypeList();
			educationTypeList.setStatus("3");
		}
		return educationTypeList;
	}

}
