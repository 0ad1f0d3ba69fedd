/*
 * Moves one follow-up record into the group given by groupId and reports the result on a BaseBean.
 * The status is 1 when success is "true". Otherwise the success value itself is parsed as the
 * status code.
 */
package com.seltenor.sdny.doctor.conn;

import com.seltenor.sdny.doctor.bean.BaseBean;

import org.json.JSONException;
import org.json.JSONObject;

import oy.sdny.core.sdnycore.main.AppParamater;
import oy.sdny.core.sdnycore.main.BaseConnect;

/**
 * 	移动随访到分组
	使用get方法调用
	参数：groupId:分组ID,followUpId:随访ID
	返回值：
	success    true:表示操作成功
 */
public class MoveFollowUpGroupConn extends BaseConnect {
	
	private String SERVER_URL = AppParamater.connectServerURL+"moveFollowUpGroup";
	private StringBuffer paramsStr = new StringBuffer();
	private String httpMethod = "GET";

	public MoveFollowUpGroupConn() {
		super();
		super.setSERVER_URL(SERVER_URL);
		super.setHttpMethod(httpMethod);
	}
	
	/**
	 * 移动随访到分组
	 */
	public BaseBean getList(String groupId,String followUpId,String httpMethod) {
		paramsStr.append("groupId="+groupId+"&followUpId="+followUpId);
		SetParamsStr(paramsStr.toString());
		JSONObject oRB;
		BaseBean data = new BaseBean();
		try {
			oRB = new JSONObject(getResulte());
			JSONObject success = new JSONObject(oRB.getString("successInfo"));
			if (!success.getString("success").equals("true")) {
				// A numeric reply such as "101" becomes status 101. A non-numeric one such as
				// "false" throws NumberFormatException, which is caught below and leaves the
				// status unset.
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
