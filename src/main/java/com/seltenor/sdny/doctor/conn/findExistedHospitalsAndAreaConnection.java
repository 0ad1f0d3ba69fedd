/*
 * Fetches the existing hospitals and areas with an empty query and lets BaseGSon map the whole
 * reply onto a LayHospitalAllBean.
 */
package com.seltenor.sdny.doctor.conn;

import com.seltenor.sdny.doctor.bean.BaseGSon;
import com.seltenor.sdny.doctor.bean.LayHospitalAllBean;

import oy.sdny.core.sdnycore.main.AppParamater;
import oy.sdny.core.sdnycore.main.BaseConnect;

/**
 * 查询
 * */
public class findExistedHospitalsAndAreaConnection extends BaseConnect {
	/**访问的服务器路径**/
	private String SERVER_URL = AppParamater.connectServerURL+"findExitedHospitalsAndArea";
	/**参数路径**/
	private StringBuffer paramsStr = new StringBuffer();
	/**访问方式**/
	private String httpMethod="GET";
	public findExistedHospitalsAndAreaConnection() {
		super.setSERVER_URL(SERVER_URL);
		super.setHttpMethod(httpMethod);
	}

	public LayHospitalAllBean getfindExisted(){
		paramsStr.append("");
		this.SetParamsStr(paramsStr.toString());
		LayHospitalAllBean allBean = BaseGSon.getInstance().getJsonStringToObject(getResulte(), LayHospitalAllBean.class);
		// Only a null mapping result is replaced, by a new bean with the string status "3". A
		// mapped bean keeps the status from the reply.
		if(allBean ==null) {
			allBean = new LayHospitalAllBean();
			allBean.setStatus("3");
		}
	return allBean;
	}
}
