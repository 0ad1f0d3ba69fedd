/*
 * Fetches the follower and fan counts and the profile fields for one user id, and packs them into
 * a FollFansCBean. The constructor sets the URL and GET. getFollFansCBean appends the id, hands
 * the query to BaseConnect, and reads successInfo before userInfo.
 */
package com.seltenor.sdny.doctor.conn;

import com.seltenor.sdny.doctor.bean.FollFansCBean;

import org.json.JSONException;
import org.json.JSONObject;

import oy.sdny.core.sdnycore.main.AppParamater;
import oy.sdny.core.sdnycore.main.BaseConnect;

public class FollFansCConnection extends BaseConnect {
	private String SERVER_URL = AppParamater.connectServerURL
			+ "followersAndFansCount";
	private StringBuffer paramsStr = new StringBuffer();
	private String httpMethod = "GET";

	public FollFansCConnection() {
		super.setSERVER_URL(SERVER_URL);
		super.setHttpMethod(httpMethod);
	}

	public FollFansCBean getFollFansCBean(String userId,String httpMethod) {
		paramsStr.append("userId=" + userId);
		SetParamsStr(paramsStr.toString());
		FollFansCBean folbean = new FollFansCBean();
		try {
			JSONObject resulteJson = new JSONObject(getResulte());
			JSONObject successInfo = new JSONObject(resulteJson
					.getString("successInfo"));
			// A flag other than "true" becomes the status if it parses as an int, so "101" gives
			// 101. A non-numeric flag such as "false" gives 3.
			if (!successInfo.getString("success").equals("true")) {
				try {
					folbean.setStatus(Integer.parseInt(successInfo
							.getString("success")));
				} catch (Exception e) {
					folbean.setStatus(3);
					e.printStackTrace();
				}
				return folbean;
			}
			// Status 1 is set before userInfo is read. A missing field returns 3, with only
			// the earlier fields filled.
			folbean.setStatus(1);
			JSONObject userInfo = new JSONObject(resulteJson
					.getString("userInfo"));
			// All eight values are kept as strings, counts included, so no numeric parsing happens
			// here.
			folbean.setFansCount(userInfo.getString("fansCount"));
			folbean.setFollowersCount(userInfo.getString("followersCount"));
			folbean.setHead(userInfo.getString("head"));
			folbean.setMobile(userInfo.getString("mobile"));
			folbean.setUserName(userInfo.getString("userName"));
			folbean.setRealName(userInfo.getString("realName"));
			folbean.setWeiboCounts(userInfo.getString("weiboCounts"));
			folbean.setChat(userInfo.getString("chat"));
		} catch (JSONException e) {
			e.printStackTrace();
			// Any JSON failure ends with status 3, including an unreadable reply or a missing
			// successInfo.
			folbean.setStatus(3);
		}
		return folbean;
	}
}
