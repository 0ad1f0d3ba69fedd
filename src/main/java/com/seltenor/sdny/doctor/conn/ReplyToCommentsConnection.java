package com.seltenor.sdny.doctor.conn;

import com.seltenor.sdny.doctor.bean.BaseBean;

import org.json.JSONException;
import org.json.JSONObject;

import oy.sdny.core.sdnycore.main.AppParamater;
import oy.sdny.core.sdnycore.main.BaseConnect;

public class ReplyToCommentsConnection extends BaseConnect {
	private StringBuffer paramsStr = new StringBuffer();
	private String SERVER_URL = AppParamater.connectServerURL
			+ "replyToComments";
	private String httpMethod = "GET";

	public ReplyToCommentsConnection() {
		super.setSERVER_URL(SERVER_URL);
		super.setHttpMethod(httpMethod);
	}

	/*
	 * 添加评论
	 */
	public BaseBean getReplyToCommentBean(String userId, String toUserId,
			String content, String weiboId, String httpMethod) {
		paramsStr.append("fromUserId=" + userId + "&toUserId=" + toUserId
				+ "&content=" + content + "&weiboId=" + weiboId);
		super.SetParamsStr(paramsStr.toString());
		BaseBean data = new BaseBean();
		try {
			JSONObject json = new JSONObject(getResulte());
			json = new JSONObject(json.getString("successInfo"));
			if (json.getString("success").equals("false")) {
				data.setStatus(3);
			} else {
				data.setStatus(1);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return data;
	}
}
