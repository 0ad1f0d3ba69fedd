package com.seltenor.sdny.doctor.conn;

import com.seltenor.sdny.doctor.bean.BaseBean;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

import oy.sdny.core.sdnycore.main.AppParamater;
import oy.sdny.core.sdnycore.main.BaseConnect;

/**
 * 
 * @Description 添加问题的连接 --
 */
public class ReleaseWeiBoConnection extends BaseConnect {
	private StringBuffer paramsStr = new StringBuffer();
	private String SERVER_URL = AppParamater.connetsUpPhoto + "uploadFiles";
	private String httpMethod = "GET";

	public ReleaseWeiBoConnection() {
		super.setSERVER_URL(SERVER_URL);
		super.setHttpMethod(httpMethod);
	}

	// 上传一条.
	public BaseBean getReleaseQBean(String userId, String subjectId,
			String weiboContent, String httpMethod) {
		paramsStr.append("userId=" + encode(userId) + "&subjectId=" + encode(subjectId)
				+ "&content=" + encode(weiboContent) + "&uploadIdType=110");
		super.SetParamsStr(paramsStr.toString());
		BaseBean data = new BaseBean();
		try {
			JSONObject obj = new JSONObject(getResulte());
			obj = new JSONObject(obj.getString("successInfo"));
			if (obj.getString("success").equals("1000")) {
				data.setStatus(1000);
			} else if (!obj.getString("success").equals("true")) {
				data.setStatus(3);
			} else {
				data.setStatus(1);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return data;
	}

	private static String encode(String value) {
		try {
			return URLEncoder.encode(String.valueOf(value), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return String.valueOf(value);
		}
	}
}
