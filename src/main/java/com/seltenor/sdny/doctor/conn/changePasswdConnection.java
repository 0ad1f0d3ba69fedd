/*
 * Sends a user's password change to the changePasswd endpoint as a GET query. It turns the reply's
 * successInfo.success value into a numeric status on a BaseBean. getchangePasswd builds the query
 * through encodeParam, sets it on the inherited request code, then reads getResulte.
 */
package com.seltenor.sdny.doctor.conn;

import com.seltenor.sdny.doctor.bean.BaseBean;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import oy.sdny.core.sdnycore.main.AppParamater;
import oy.sdny.core.sdnycore.main.BaseConnect;

public class changePasswdConnection extends BaseConnect {
	/**访问的服务器路径**/
	private String SERVER_URL = AppParamater.connectServerURL+"changePasswd";
	/**参数路径**/
	private StringBuffer paramsStr = new StringBuffer();
	/**访问方式**/
	private String httpMethod="GET";
	
	public changePasswdConnection() {
		super.setSERVER_URL(SERVER_URL);
		super.setHttpMethod(httpMethod);
	}
	
	/**
	 * Each value is URL-encoded so that characters such as & or = in a password cannot split the
	 * query. httpMethod is unused.
	 */
	public BaseBean getchangePasswd(String userId,String pwd,String npwd,String httpMethod) {
		paramsStr.append("userId="+encodeParam(userId));
		paramsStr.append("&password="+encodeParam(pwd));
		paramsStr.append("&npassword="+encodeParam(npwd));
		this.SetParamsStr(paramsStr.toString());
		BaseBean bean=new BaseBean();
		try {
			JSONObject jsonresult=new JSONObject(getResulte());
			JSONObject successInfo=new JSONObject(jsonresult.getString("successInfo"));
			if(successInfo.getString("success").equals("true")){
				bean.setStatus(1);
			}else{
				try {
					// A numeric reply becomes the status as it is, so "2" gives 2. A non-numeric
					// one such as "false" fails parseInt and gives 100. An unreadable reply gives
					// 3 in the outer catch.
					bean.setStatus(Integer.parseInt(successInfo.getString("success")));
				} catch (JSONException | NumberFormatException e) {
					bean.setStatus(100);
					e.printStackTrace();
				}
			}
		} catch (JSONException e) {
			bean.setStatus(3);
			e.printStackTrace();
		}
		return bean;
	}

	private static String encodeParam(String value) {
		if (value == null) {
			// A null value is sent as the text "null", because String.valueOf receives it as an
			// Object.
			return String.valueOf(value);
		}
		try {
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			// Java platforms must support UTF-8, so this only wraps the checked exception.
			throw new IllegalStateException(e);
		}
	}
}
