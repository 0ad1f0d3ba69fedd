package com.seltenor.sdny.doctor.conn;

import com.seltenor.sdny.doctor.bean.WeiBoBean;
import com.seltenor.sdny.doctor.bean.WeiBoList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import oy.sdny.core.sdnycore.main.AppParamater;
import oy.sdny.core.sdnycore.main.BaseConnect;

public class WeiBoListConnection extends BaseConnect {

	/** 访问的服务器路径 **/
	private String SERVER_URL = AppParamater.connectServerURL
			+ "weiboListInMyFollowers";
	/** 参数路径 **/
	private StringBuffer paramsStr = new StringBuffer();
	/** 访问方式 **/
	private String httpMethod = "GET";

	public WeiBoListConnection() {
		super.setSERVER_URL(SERVER_URL);
		super.setHttpMethod(httpMethod);

	}

	/**
	 * httpMethod is unused. paramsStr is appended to and never reset, so use a fresh instance per
	 * request.
	 */
	public WeiBoList getWeiBoList(String userId, String pageNow,
			String httpMethod) {
		paramsStr.append("userId=" + userId);
		paramsStr.append("&pageNow=" + pageNow);
		this.SetParamsStr(paramsStr.toString());
		WeiBoList bean = new WeiBoList();
		try {
			JSONObject jsonresult = new JSONObject(getResulte());
			JSONObject successInfo=new JSONObject(jsonresult.getString("successInfo"));
			// Only "100" and "101" stop early. Any other success value, "true" included, goes on
			// to read weiboInfoList.
			if(successInfo.getString("success").equals("100")){
				bean.setStatus(100);
				return bean;
			}else if(successInfo.getString("success").equals("101")){
				bean.setStatus(101);
				return bean;
			}
			JSONArray jsonwbList = new JSONArray(jsonresult.getString("weiboInfoList"));
			// Status and length are set before the items are read. A missing field in one item
			// therefore gives status 3, with only the earlier items added.
			bean.setStatus(1);
			bean.setLength(jsonwbList.length());
			for (int i = 0; i < jsonwbList.length(); i++) {
				JSONObject wbObject = (JSONObject) jsonwbList.get(i);
				WeiBoBean wbbean = new WeiBoBean();
				wbbean.setId(wbObject.getString("id"));
				// 内容
				wbbean.setContent(wbObject.getString("content"));
				// 发布时间
				wbbean.setSubmitTime(wbObject.getString("submitTime"));
				// 医生名字
				wbbean.setName(wbObject.getString("realname"));
				// 评论数
				wbbean.setCommentsCount(wbObject.getString("commentsCount"));
				// 图片
				wbbean.setImage(wbObject.getString("images"));
				// 头像
				wbbean.setHead(wbObject.getString("head"));
				// 手机号
				wbbean.setMobile(wbObject.getString("mobile"));
				// userId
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
