/*
 * Loads one page of posts for a subject from the weiboListBySubjectId endpoint into a WeiBoList of
 * WeiBoBean items. After the query is passed to the BaseConnect parent, getResulte() is parsed.
 * The nested successInfo flag decides whether weiboInfoList is read or a numeric error code is
 * stored, and every branch returns the same list object.
 */
package com.seltenor.sdny.doctor.conn;

import com.seltenor.sdny.doctor.bean.WeiBoBean;
import com.seltenor.sdny.doctor.bean.WeiBoList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import oy.sdny.core.sdnycore.main.AppParamater;
import oy.sdny.core.sdnycore.main.BaseConnect;

public class wbListBySubIdConn extends BaseConnect{

	private String SERVER_URL = AppParamater.connectServerURL + "weiboListBySubjectId";
	private StringBuffer paramsStr = new StringBuffer();
	private String httpMethod = "GET";
	public wbListBySubIdConn() {
		super.setSERVER_URL(SERVER_URL);
		super.setHttpMethod(httpMethod);
	}
	
	public WeiBoList getwbListBySubId(String subId,String pageNow,String httpMethod){
		paramsStr.append("subjectId="+subId+"&pageNow="+pageNow);
		super.SetParamsStr(paramsStr.toString());

		WeiBoList weiboList = new WeiBoList();
		
		try {
			JSONObject jsonObject = new JSONObject(getResulte());
			String successInfo = jsonObject.getString("successInfo");
			JSONObject successstatus = new JSONObject(successInfo);
			
			if (successstatus.getString("success").equals("true")) {
					// weiboInfoList is parsed only when success is "true", so failure replies need
					// not carry it.
					JSONArray weiboInfoList = new JSONArray(jsonObject.getString("weiboInfoList"));
					weiboList.setStatus(1);
					weiboList.setLength(weiboInfoList.length());				
					
					for (int i = 0; i < weiboInfoList.length(); i++) {
						JSONObject item = (JSONObject)weiboInfoList.get(i);
						WeiBoBean bean = new WeiBoBean();
						
						bean.setId(item.getString("id"));
						// Content is trimmed of surrounding whitespace, the JSON key realname
						// fills the name, and the key images fills the image field.
						bean.setContent(item.getString("content").trim());
						bean.setSubmitTime(item.getString("submitTime"));
						bean.setName(item.getString("realname"));
						bean.setCommentsCount(item.getString("commentsCount"));
						bean.setImage(item.getString("images"));
						
						bean.setHead(item.getString("head"));
						bean.setMobile(item.getString("mobile"));
						bean.setUserId(item.getString("userId"));
						weiboList.add(bean);
						
					}
					return weiboList;
			}else {
				
				try {
					// Example: success "4" sets status 4, while text such as "false" cannot be
					// parsed and gives 3.
					weiboList.setStatus(Integer.parseInt(successstatus.getString("success")));
				}catch (Exception e) {
					weiboList.setStatus(3);
					e.printStackTrace();
				}
				return weiboList;
			}
		} catch (JSONException e) {
			// A parse failure partway through the loop keeps the beans already added and sets
			// status 3.
			weiboList.setStatus(3);
			e.printStackTrace();
		}
		
		return weiboList;
	}
	
}
