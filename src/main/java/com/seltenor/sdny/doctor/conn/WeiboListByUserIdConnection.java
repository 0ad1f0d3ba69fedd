package com.seltenor.sdny.doctor.conn;

import com.seltenor.sdny.doctor.bean.WeiBoBean;
import com.seltenor.sdny.doctor.bean.WeiBoList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import oy.sdny.core.sdnycore.main.AppParamater;
import oy.sdny.core.sdnycore.main.BaseConnect;

public class WeiboListByUserIdConnection extends BaseConnect {

	/** 访问的服务器路径 **/
	private String SERVER_URL = AppParamater.connectServerURL
			+ "weiboListByUserId";
	/** 参数路径 **/
	private StringBuffer paramsStr = new StringBuffer();
	/** 访问方式 **/
	private String httpMethod = "GET";

	public WeiboListByUserIdConnection() {
		super.setSERVER_URL(SERVER_URL);
		super.setHttpMethod(httpMethod);

	}

	/**
	 * Sends userId, pageNow and pageSize unencoded; httpMethod is unused. paramsStr is never reset,
	 * so use one instance per request.
	 */
	public WeiBoList getWeiBoByidList(String userId, String pageNow,
			String pageSize, String httpMethod) {
		paramsStr.append("userId=" + userId);
		paramsStr.append("&pageNow=" + pageNow);
		paramsStr.append("&pageSize=" + pageSize);
		this.SetParamsStr(paramsStr.toString());
		WeiBoList bean = new WeiBoList();
		try {
			JSONObject jsonresult = new JSONObject(getResulte());
			JSONObject successInfo=new JSONObject(jsonresult.getString("successInfo"));
			// "101" is passed through. Every other value except "true" becomes status 3.
			if(successInfo.getString("success").equals("101")){
				bean.setStatus(101);
				return bean;
			}
			if(!successInfo.getString("success").equals("true")){
				bean.setStatus(3);
				return bean;
			}
			JSONArray jsonwbList = new JSONArray(jsonresult.getString("weiboInfoList"));
			// Set before the loop, so a missing field in any item leaves status 3 and the length
			// of the whole array, while only earlier items were added.
			bean.setStatus(1);
			bean.setLength(jsonwbList.length());
			for (int i = 0; i < jsonwbList.length(); i++) {
				JSONObject wbObject = (JSONObject) jsonwbList.get(i);
				WeiBoBean wbbean = new WeiBoBean();
				wbbean.setId(wbObject.getString("id"));
				wbbean.setContent(wbObject.getString("content"));
				wbbean.setSubmitTime(wbObject.getString("submitTime"));
				wbbean.setName(wbObject.getString("realname"));
				wbbean.setCommentsCount(wbObject.getString("commentsCount"));
				wbbean.setImage(wbObject.getString("images"));
				wbbean.setHead(wbObject.getString("head"));
				wbbean.setMobile(wbObject.getString("mobile"));
				wbbean.setUserId(wbObject.getString("userId"));
				bean.add(wbbean);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			bean.setStatus(3);
		}
		return bean;
	}
}
