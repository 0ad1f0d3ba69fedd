/*
 * Asks the checkVisitedCode endpoint, through a GET request with a userId query, for the user's
 * invite code and returns it in an InviteCodeBean. The status field carries the outcome: 1 with
 * visitedCode filled, the server's numeric code when success is not "true", or 3 when the reply
 * cannot be parsed.
 */
package com.seltenor.sdny.doctor.conn;

import com.seltenor.sdny.doctor.bean.InviteCodeBean;

import org.json.JSONException;
import org.json.JSONObject;

import oy.sdny.core.sdnycore.main.AppParamater;
import oy.sdny.core.sdnycore.main.BaseConnect;

public class GetInviteCodeConn extends BaseConnect {
	private String SERVER_URL = AppParamater.connectServerURL
			+ "checkVisitedCode";
	private String httpMethed = "GET";
	private StringBuffer paramsStr = new StringBuffer();

	public GetInviteCodeConn() {
		super.setSERVER_URL(SERVER_URL);
		super.setHttpMethod(httpMethed);
	}

	public InviteCodeBean getList(String userId, String httpMethod) {
		paramsStr.append("userId=" + userId);
		SetParamsStr(paramsStr.toString());
		InviteCodeBean inviteCodeBean = new InviteCodeBean();
		try {
			JSONObject object = new JSONObject(this.getResulte());
			JSONObject successInfo = new JSONObject(
					object.getString("successInfo"));
			// A non-numeric success value other than "true" throws NumberFormatException, which is
			// caught without setting any status.
			if (!successInfo.getString("success").equals("true")) {
				inviteCodeBean.setStatus(Integer.parseInt(successInfo
						.getString("success")));
				return inviteCodeBean;
			}
			inviteCodeBean.setStatus(1);
			// Status is already 1 here, but if visitedCodeInfo or its key is missing the bean
			// returns status 3 with no code.
			JSONObject visitedCodeInfo = new JSONObject(
					object.getString("visitedCodeInfo"));
			inviteCodeBean.setStatus(1);
			inviteCodeBean.setVisitedCode(visitedCodeInfo
					.getString("visitedCode"));
		} catch (JSONException e) {
			e.printStackTrace();
			inviteCodeBean.setStatus(3);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		return inviteCodeBean;
	}
}
