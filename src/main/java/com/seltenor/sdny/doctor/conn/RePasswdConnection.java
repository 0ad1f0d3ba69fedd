package com.seltenor.sdny.doctor.conn;

import com.seltenor.sdny.doctor.bean.BaseBean;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

import oy.sdny.core.sdnycore.main.AppParamater;
import oy.sdny.core.sdnycore.main.BaseConnect;

public class RePasswdConnection extends BaseConnect {
	private String SERVER_URL = AppParamater.connectServerURL + "rePasswd";
	private StringBuffer paramsStr = new StringBuffer();
	private String httpMethod = "GET";

	public RePasswdConnection() {
		super.setSERVER_URL(SERVER_URL);
		super.setHttpMethod(httpMethod);
	}

	public BaseBean getRePasswd(String tel, String password, String message,
			String httpMethod) {
		paramsStr.append("mobile=" + encode(tel) + "&npassword=" + encode(password)
				+ "&msg_check_code=" + encode(message));
		super.SetParamsStr(paramsStr.toString());
		BaseBean data = new BaseBean();
		try {
			JSONObject jsonObject = new JSONObject(getResulte());
			jsonObject = new JSONObject(jsonObject.getString("successInfo"));
			if (jsonObject.getString("success").equals("302")) {
				data.setStatus(302);
			} else if (jsonObject.getString("success").equals("333")) {
				data.setStatus(333);
			} else if (jsonObject.getString("success").equals("334")) {
				data.setStatus(334);
			} else if (jsonObject.getString("success").equals("335")) {
				data.setStatus(335);
			} else if (jsonObject.getString("success").equals("336")) {
				data.setStatus(336);
			} else if (jsonObject.getString("success").equals("337")) {
				data.setStatus(337);
			} else if (jsonObject.getString("success").equals("102")) {
				data.setStatus(102);
			} else if (jsonObject.getString("success").equals("true")) {
				data.setStatus(1);
			} else {
				data.setStatus(3);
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
			throw new IllegalStateException(e);
		}
	}
}
