/*
 * Switches on follow-up between a doctor and an ordinary user by sending doctorId and userId. It
 * returns a BaseBean whose status is 1 on "true", or otherwise the numeric success code.
 */
package com.seltenor.sdny.doctor.conn;

import com.seltenor.sdny.doctor.bean.BaseBean;

import org.json.JSONException;
import org.json.JSONObject;

import oy.sdny.core.sdnycore.main.AppParamater;
import oy.sdny.core.sdnycore.main.BaseConnect;

/**
 * 	集体随访之开启医生随访状态接口
	使用get方法调用
	参数：doctorId：医生ID，userId：普通用户ID
	返回值：
	success    true:表示操作成功
 */
public class OpenFollowUpConn extends BaseConnect {
	
	private String SERVER_URL = AppParamater.connectServerURL+"openFollowUp";
	private StringBuffer paramsStr = new StringBuffer();
	private String httpMethod = "GET";

	public OpenFollowUpConn() {
		super();
		super.setSERVER_URL(SERVER_URL);
		super.setHttpMethod(httpMethod);
	}
	
	/**
	 * 开启随访
	 */
	public BaseBean getList(String doctorId,String userId,String httpMethod) {
		paramsStr.append("doctorId="+doctorId+"&userId="+userId);
		SetParamsStr(paramsStr.toString());
		JSONObject oRB;
		BaseBean data = new BaseBean();
		try {
			oRB = new JSONObject(getResulte());
			JSONObject success = new JSONObject(oRB.getString("successInfo"));
			if (!success.getString("success").equals("true")) {
				// Success codes are parsed as integers here, so "101" gives status 101. Text that
				// is not a number ends in the NumberFormatException handler with no status set.
				data.setStatus(Integer.parseInt(success.getString("success")));
				return data;
			}
			data.setStatus(1);
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}

		return data;
	}
}
