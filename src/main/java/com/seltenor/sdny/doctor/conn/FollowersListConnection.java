/*
 * Loads one page of a user's followers, as seen by myId, and converts the reply's userListInfo
 * array into a FansList of FansListBean items. The constructor sets the URL and GET.
 * getFollowersList builds the query, hands it to BaseConnect, and parses the result.
 */
package com.seltenor.sdny.doctor.conn;

import com.seltenor.sdny.doctor.bean.FansList;
import com.seltenor.sdny.doctor.bean.FansListBean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import oy.sdny.core.sdnycore.main.AppParamater;
import oy.sdny.core.sdnycore.main.BaseConnect;

public class FollowersListConnection extends BaseConnect {
	private String SERVER_URL = AppParamater.connectServerURL + "followersList";
	private StringBuffer paramsStr = new StringBuffer();
	private String httpMethod = "GET";

	public FollowersListConnection() {
		super.setSERVER_URL(SERVER_URL);
		super.setHttpMethod(httpMethod);
	}
	
	public FansList getFollowersList(String userId,String myId,String pageNow,String pageSize,String httpMethod) {
		paramsStr.append("userId=" + userId+"&myId="+myId+"&pageNow="+pageNow+"&pageSize="+pageSize);
		SetParamsStr(paramsStr.toString());
		FansList folbean = new FansList();
		try {
			JSONObject resulteJson = new JSONObject(getResulte());
			JSONObject successInfo = new JSONObject(resulteJson
					.getString("successInfo"));
			// The flag "101" maps to status 101, and any other flag except "true" maps to 3.
			if (successInfo.getString("success").equals("101")) {
				folbean.setStatus(101);
				return folbean;
			}
			if (!successInfo.getString("success").equals("true")) {
				folbean.setStatus(3);
				return folbean;
			}
			JSONArray jsonArray = new JSONArray(
					resulteJson.getString("userListInfo"));
			folbean.setStatus(1);
			// Length is set before the loop, so a parse error later returns status 3 with fewer
			// beans than length.
			folbean.setLength(jsonArray.length());
			
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject obj = (JSONObject) jsonArray.get(i);
				FansListBean bean = new FansListBean();
				 // The bean's name comes from the realname key. Its follow state comes from the
				 // key isFollowed1, not isFollowed.
				 bean.setName(obj.getString("realname"));
				 bean.setMobile(obj.getString("mobile"));
				 bean.setHead(obj.getString("head"));
				 bean.setFollowerId(obj.getString("followerId"));
				 bean.setIsFollowed(obj.getString("isFollowed1"));
				 bean.setUserId(obj.getString("userId"));
				 folbean.add(bean);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			// Any JSON error sets status 3, even after status 1 was set. A list cut short by a bad
			// entry therefore reports 3, not 1.
			folbean.setStatus(3);
		}
		return folbean;
		
	}
}
