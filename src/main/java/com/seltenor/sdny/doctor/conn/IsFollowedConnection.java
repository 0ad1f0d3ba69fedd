/*
 * Asks the server whether followerId follows userId and reduces the answer to a status on a
 * BaseBean: 1 when success is "true", 101 for any other value. The reply carries no list, so only
 * successInfo is parsed.
 */
package com.seltenor.sdny.doctor.conn;

import com.seltenor.sdny.doctor.bean.BaseBean;

import org.json.JSONException;
import org.json.JSONObject;

import oy.sdny.core.sdnycore.main.AppParamater;
import oy.sdny.core.sdnycore.main.BaseConnect;

/**
 * 	医生是否被普通用户关注（无分页）
	使用get方法调用
	参数：followerId：关注者id，userId：被关注者id
	返回值：
	String successInfo：成功信息
 */
public class IsFollowedConnection extends BaseConnect {
	
	private String SERVER_URL = AppParamater.connectServerURL+"isFollowed";
	private StringBuffer paramsStr = new StringBuffer();
	private String httpMethod = "GET";

	public IsFollowedConnection() {
		super();
		super.setSERVER_URL(SERVER_URL);
		super.setHttpMethod(httpMethod);
	}
	
	/**
	 * 查询是否被关注
	 */
	public BaseBean getIsFollowed(String followerId,String userId,String httpMethod) {
		paramsStr.append("followerId="+followerId+"&userId="+userId);
		SetParamsStr(paramsStr.toString());
		JSONObject oRB;
		BaseBean data = new BaseBean();
		try {
			oRB = new JSONObject(getResulte());
			JSONObject success = new JSONObject(oRB.getString("successInfo"));
			// Any success value other than "true", including numeric codes, maps to 101 rather
			// than being parsed as a number.
			if (!success.getString("success").equals("true")) {
				data.setStatus(101);
				return data;
			}
			data.setStatus(1);
		} catch (JSONException e) {
			// A JSON error prints the trace and returns the bean without any status having been
			// set.
			e.printStackTrace();
		}

		return data;
	}
}
