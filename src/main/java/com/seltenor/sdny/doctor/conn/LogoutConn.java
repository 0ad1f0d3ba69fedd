/*
 * Marks a user as logged out by sending userId with status=2 to the setUserStatus endpoint. The
 * outcome is reported on a BaseBean: 1 when success is "true", 101 otherwise.
 */
package com.seltenor.sdny.doctor.conn;

import com.seltenor.sdny.doctor.bean.BaseBean;

import org.json.JSONException;
import org.json.JSONObject;

import oy.sdny.core.sdnycore.main.AppParamater;
import oy.sdny.core.sdnycore.main.BaseConnect;

/**
 *         更新登录状态
 *         方法：get
 *         参数：userId: 用户id, status:登录状态（2：注销）
 *         返回值： String successInfo:成功信息
 */
public class LogoutConn extends BaseConnect {

	private String SERVER_URL = AppParamater.connectServerURL
			.concat("setUserStatus");
	private StringBuffer paramsStr = new StringBuffer();
	private String httpMethod = "GET";

	public LogoutConn() {
		super();
		super.setSERVER_URL(SERVER_URL);
		super.setHttpMethod(httpMethod);
	}

	/**
	 * 注销处理
	 */
	public BaseBean logout(String userId) {
		// The URL is set again on each call, not only in the constructor, so this request targets
		// setUserStatus even if the URL held by BaseConnect was changed after construction.
		super.setSERVER_URL(SERVER_URL);
		// The status parameter is fixed at 2, the value the parameter list above gives for logout.
		paramsStr.append("userId=").append(userId).append("&status=2");
		SetParamsStr(paramsStr.toString());
		JSONObject oRB;
		BaseBean data = new BaseBean();
		try {
			oRB = new JSONObject(getResulte());
			JSONObject success = new JSONObject(oRB.getString("successInfo"));
			if (!success.getString("success").equals("true")) {
				data.setStatus(101);
				return data;
			}
			data.setStatus(1);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return data;
	}

}
