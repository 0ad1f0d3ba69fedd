/*
 * Asks the server whether a follower id follows a user id, and returns only a status in a
 * BaseBean. The status is 1 when the reply's success flag is "true" and 101 for any other flag.
 */
package com.seltenor.sdny.doctor.conn;

import com.seltenor.sdny.doctor.bean.BaseBean;

import org.json.JSONException;
import org.json.JSONObject;

import oy.sdny.core.sdnycore.main.AppParamater;
import oy.sdny.core.sdnycore.main.BaseConnect;

public class FolloweConnection extends BaseConnect {
	private String SERVER_URL = AppParamater.connectServerURL + "follow";
	private StringBuffer paramsStr = new StringBuffer();
	private String httpMethod = "GET";

	public FolloweConnection() {
		super.setSERVER_URL(SERVER_URL);
		super.setHttpMethod(httpMethod);
	}

	public BaseBean getIsFollowed(String followerId,String userId,String httpMethod) {
		paramsStr.append("followerId=" + followerId+"&userId="+userId);
		SetParamsStr(paramsStr.toString());
		BaseBean folbean = new BaseBean();
		try {
			JSONObject resulteJson = new JSONObject(getResulte());
			JSONObject successInfo = new JSONObject(resulteJson
					.getString("successInfo"));
			if (!successInfo.getString("success").equals("true")) {
				folbean.setStatus(101);
				return folbean;
			}
			folbean.setStatus(1);
		} catch (JSONException e) {
			// When the reply fails to parse, the bean is returned with no status set here, so it
			// keeps BaseBean's default.
			e.printStackTrace();
		}
		return folbean;
		
	}
}
