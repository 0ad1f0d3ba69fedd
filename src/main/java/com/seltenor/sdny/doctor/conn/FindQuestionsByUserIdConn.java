/*
 * Fetches one page of a user's questions, optionally filtered by status, and maps the JSON reply
 * onto a UserQuestionBean with BaseGSon. getData takes every input from a map.
 */
package com.seltenor.sdny.doctor.conn;

import com.seltenor.sdny.doctor.bean.BaseGSon;
import com.seltenor.sdny.doctor.bean.UserQuestionBean;

import java.util.Map;

import oy.sdny.core.sdnycore.main.AppParamater;
import oy.sdny.core.sdnycore.main.BaseConnect;

public class FindQuestionsByUserIdConn extends BaseConnect {

	private StringBuffer	paramsStr;
	private String	SERVER_URL	= AppParamater.connectServerURL + "findQuestionsByUserId";
	private String	httpMethod	= "GET";

	public FindQuestionsByUserIdConn() {
		super.setSERVER_URL(SERVER_URL);
		super.setHttpMethod(httpMethod);
	}

	public UserQuestionBean getData(Map<String, Object> values) {
		// The URL and method are set again on each call, and paramsStr is rebuilt, so each call
		// sends only its own query. A missing httpMethod key sets the method to null.
		setSERVER_URL(SERVER_URL);
		setHttpMethod(values.get("httpMethod") == null ? null
				: values.get("httpMethod").toString().trim());
		paramsStr = new StringBuffer();

		paramsStr.append("userId=" + values.get("userId") + "&pageNow="
				+ values.get("pageNow") + "&pageSize="
				+ values.get("pageSize"));
		if (values.get("status") != null) {
			paramsStr.append("&status=" + values.get("status"));
		}
		SetParamsStr(paramsStr.toString());
		String resulte = getResulte();
		// No fallback is built here, so whatever getJsonStringToObject returns, including null,
		// goes to the caller.
		UserQuestionBean bean = BaseGSon.getInstance()
				.getJsonStringToObject(resulte, UserQuestionBean.class);
		return bean;
	}
}
