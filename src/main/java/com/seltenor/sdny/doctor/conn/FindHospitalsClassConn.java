/*
 * Requests the hospitals of a given grade and maps the JSON reply onto a HospitalsByGradeBean with
 * BaseGSon. When no object comes back, a new bean with the text status "3" is returned in its
 * place, so null never reaches the caller.
 */
package com.seltenor.sdny.doctor.conn;

import com.seltenor.sdny.doctor.bean.BaseGSon;
import com.seltenor.sdny.doctor.bean.HospitalsByGradeBean;

import oy.sdny.core.sdnycore.main.AppParamater;
import oy.sdny.core.sdnycore.main.BaseConnect;

/**
 * 通过等级查询医院
 */
public class FindHospitalsClassConn extends BaseConnect {

	private String SERVER_URL = AppParamater.connectServerURL+"findHospitalsClass";
	private StringBuffer paramsStr = new StringBuffer();
	
	private String httpMethod = "GET";
	
	public FindHospitalsClassConn() {
		super.setSERVER_URL(SERVER_URL);
		super.setHttpMethod(httpMethod);
	}
	
	public HospitalsByGradeBean getResult(String grade, String httpMethod){
		// Only grade is sent. httpMethod does not affect the request.
		paramsStr.append("grade="+grade);
		SetParamsStr(paramsStr.toString());
		HospitalsByGradeBean filbb = null;
		
		filbb = BaseGSon.getInstance().getJsonStringToObject(getResulte(), HospitalsByGradeBean.class);
		
		if(filbb == null){
			filbb = new HospitalsByGradeBean();
			filbb.setStatus("3");
		}
		return filbb;
		
	}
}
