/*
 * Adds a follow-up subject for a user through the addSubjectByUserId endpoint. It maps the whole
 * reply to a BaseGSonBean with the shared BaseGSon instance instead of reading fields by hand.
 */
package com.seltenor.sdny.doctor.conn;

import com.seltenor.sdny.doctor.bean.BaseGSon;
import com.seltenor.sdny.doctor.bean.BaseGSonBean;

import oy.sdny.core.sdnycore.main.AppParamater;
import oy.sdny.core.sdnycore.main.BaseConnect;

/**
 * description:添加随访用户
 * 
 */
public class AddSubjectByUserIdConn extends BaseConnect {

	/**
	 * 请求参数字符串
	 */
	private StringBuffer paramsStr = new StringBuffer();

	private String httpMethod = "GET";

	private String SERVER_URL = AppParamater.connectServerURL
			+ "addSubjectByUserId";

	public AddSubjectByUserIdConn() {
		super.setSERVER_URL(SERVER_URL);
		super.setHttpMethod(httpMethod);
	}

	public BaseGSonBean addSubject(String userId, String subjectId, String httpMethod) {
		// 将参数加到一起
		paramsStr.append("userId=" + userId + "&" + "subjectId=" + subjectId);
		// 将请求参数添加到请求中
		this.SetParamsStr(paramsStr.toString());
		BaseGSon baseGSon = BaseGSon.getInstance();
		BaseGSonBean json_baseGSon = baseGSon.getJsonStringToObject(getResulte(), BaseGSonBean.class);
		// A null mapping result is replaced by a bean with status "3", so callers always get a
		// non-null object; here status is a string, not an int.
		if (json_baseGSon == null) {
			json_baseGSon = new BaseGSonBean();
			json_baseGSon.setStatus("3");
		}
		return json_baseGSon;
	}
}
