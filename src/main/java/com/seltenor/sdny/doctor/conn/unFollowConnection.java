/*
 * Asks the unFollow endpoint to remove the follow link between followerId and userId. It reports
 * the outcome as a BaseBean status: 1 for "true" and 101 for any other success value.
 */
package com.seltenor.sdny.doctor.conn;

import com.seltenor.sdny.doctor.bean.BaseBean;

import org.json.JSONException;
import org.json.JSONObject;

import oy.sdny.core.sdnycore.main.AppParamater;
import oy.sdny.core.sdnycore.main.BaseConnect;

public class unFollowConnection extends BaseConnect {

	private String SERVER_URL = AppParamater.connectServerURL + "unFollow";
	private StringBuffer paramsStr = new StringBuffer();
	private String httpMethod = "GET";
	public unFollowConnection() {
		super.setSERVER_URL(SERVER_URL);
		super.setHttpMethod(httpMethod);
	}
	
	public BaseBean getIsFollowed(String followerId,String userId,String httpMethod){
		paramsStr.append("followerId="+followerId+"&userId="+userId);
		// The query must be set on the parent before getResulte() is read below.
		super.SetParamsStr(paramsStr.toString());

		BaseBean baseBean = new BaseBean();
		try {
			JSONObject jsonObject = new JSONObject(getResulte());
			String successInfo = jsonObject.getString("successInfo");
			JSONObject successstatus = new JSONObject(successInfo);
			
			if (successstatus.getString("success").equals("true")) {
				baseBean.setStatus(1);
			}else{
				baseBean.setStatus(101);
			}
			
		} catch (JSONException e) {
			// On a JSONException no status is set, so the bean keeps whatever status BaseBean
			// starts with.
			e.printStackTrace();
		}
		return baseBean;
	}
	
	
	
}
