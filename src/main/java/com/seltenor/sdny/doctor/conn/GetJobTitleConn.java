/*
 * Downloads the job title list from jobTitleList with a GET request that has no parameters, and
 * hands the whole reply to BaseGSon to be mapped onto a JobTitleBean.
 */
package com.seltenor.sdny.doctor.conn;

import com.seltenor.sdny.doctor.bean.BaseGSon;
import com.seltenor.sdny.doctor.bean.JobTitleBean;

import oy.sdny.core.sdnycore.main.AppParamater;
import oy.sdny.core.sdnycore.main.BaseConnect;

public class GetJobTitleConn extends BaseConnect {

	private String SERVER_URL = AppParamater.connectServerURL + "jobTitleList";
	private StringBuffer paramsStr = new StringBuffer();
	private String httpMethod = "GET";

	public GetJobTitleConn() {
		super.setSERVER_URL(SERVER_URL);
		super.setHttpMethod(httpMethod);
	}

	public JobTitleBean getJobTitleList(String httpMethod) {
		SetParamsStr("");
		String s = getResulte();
		BaseGSon gSon = BaseGSon.getInstance();
		JobTitleBean bean = gSon.getJsonStringToObject(s,
				JobTitleBean.class);
		// When BaseGSon returns null, an empty bean with the string status "3" is returned in its
		// place.
		if (bean == null) {
			bean = new JobTitleBean();
			bean.setStatus("3");
		}
		return bean;

	}

}
