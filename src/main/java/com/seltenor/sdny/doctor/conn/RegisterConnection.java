package com.seltenor.sdny.doctor.conn;

import com.seltenor.sdny.doctor.bean.BaseBean;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

import oy.sdny.core.sdnycore.main.AppParamater;
import oy.sdny.core.sdnycore.main.BaseConnect;

/**
 * 注册的接口
 * 
 */
public class RegisterConnection extends BaseConnect {
	private StringBuffer paramsStr = new StringBuffer();
	private String SERVER_URL = AppParamater.connectServerURL + "register";
	private String httpMethod = "GET";

	public RegisterConnection() {
		super.setSERVER_URL(SERVER_URL);
		super.setHttpMethod(httpMethod);
	}

	public BaseBean getRegisterBean(String tel, String password, String permission,
			String verify, String inviteCode, String httpMethod) {
		paramsStr.append("mobile=" + encode(tel) + "&passwd=" + encode(password)
				+ "&permission=2" + "&msg_check_code=" + encode(verify)
				+ "&visitedCode=" + encode(inviteCode));

		super.SetParamsStr(paramsStr.toString());
		BaseBean data = new BaseBean();
		try {
			JSONObject obj = new JSONObject(getResulte());
			obj = new JSONObject(obj.getString("successInfo"));
			if (!obj.getString("success").equals("true")) {
				try {
					data.setStatus(Integer.parseInt(obj.getString("success")));
				} catch (Exception e) {
					e.printStackTrace();
					data.setStatus(3);
				}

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
			throw new IllegalStateException(e);
		}
	}
}
