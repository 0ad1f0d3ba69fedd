/*
 * Loads one page of comments on a given weibo from the "commentsListByWeiboId" endpoint, with
 * weiboId and pageNow as the query, and builds a CommentsByWeiboIdList from the reply.
 * successInfo.success decides the outcome: any value other than "true" gives status 3, while
 * "true" gives status 1 and one CommentsByWeiboIdBean per element of commentsInfoList. No numeric
 * code is passed through here. Each bean holds only the comment id, content and time, plus both
 * users' head, mobile, realname and id.
 */
package com.seltenor.sdny.doctor.conn;

import com.seltenor.sdny.doctor.bean.CommentsByWeiboIdBean;
import com.seltenor.sdny.doctor.bean.CommentsByWeiboIdList;
import com.seltenor.sdny.doctor.utils.LogPrintUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import oy.sdny.core.sdnycore.main.AppParamater;
import oy.sdny.core.sdnycore.main.BaseConnect;

/**
 * 
 * 类名称：CommentsByWeiboIdConnection
 * 类描述：获取评论
 */
public class CommentsByWeiboIdConnection extends BaseConnect {
	
	
	private String SERVER_URL = AppParamater.connectServerURL + "commentsListByWeiboId";
	private StringBuffer paramsStr = new StringBuffer();
	private String httpMethod = "GET";
	public CommentsByWeiboIdConnection(){
		super.setSERVER_URL(SERVER_URL);
		super.setHttpMethod(httpMethod);
	}
	public CommentsByWeiboIdList getCommetnByWeiBoList(String weiboid,String pageno,String httpMethod){
		paramsStr.append("weiboId="+weiboid+"&pageNow="+pageno);
		SetParamsStr(paramsStr.toString());
		CommentsByWeiboIdList CommentsByWeiboIdList = new CommentsByWeiboIdList();
		try {
			JSONObject jsonObject;
			jsonObject = new JSONObject(getResulte());
			// These numbered prints trace how far parsing got for the given weibo id, in the order
			// of the steps.
			LogPrintUtils.printSystem("weiboId:"+weiboid+"是1");
			JSONObject status = new JSONObject(jsonObject.getString("successInfo"));
			LogPrintUtils.printSystem("weiboId:"+weiboid+"是2");
			LogPrintUtils.printSystem("weiboId:"+weiboid+"是3");
			// Every value other than "true", numeric codes included, collapses to 3.
			if(!status.getString("success").equals("true")){
				CommentsByWeiboIdList.setStatus(3);
				LogPrintUtils.printSystem("weiboId:"+weiboid+"是4");
				return CommentsByWeiboIdList;
			}else{
				JSONArray array = new JSONArray(jsonObject.getString("commentsInfoList"));
				CommentsByWeiboIdList.setStatus(1);//服务器请求成功
				// Set before the loop, so a JSONException on a later element leaves fewer beans
				// than this count, with status 3.
				CommentsByWeiboIdList.setLength(array.length());
				for (int i = 0; i < array.length(); i++) {
					JSONObject jObject = (JSONObject) array.get(i);
					CommentsByWeiboIdBean CommentsByWeiboIdBean = new CommentsByWeiboIdBean();
					CommentsByWeiboIdBean.setId(jObject.getString("id"));
					// Content is trimmed of surrounding whitespace; the other fields are stored as
					// received.
					CommentsByWeiboIdBean.setContent(jObject.getString("content").trim());
					CommentsByWeiboIdBean.setSubmitTime(jObject.getString("submitTime"));
                    CommentsByWeiboIdBean.setToUserHead(jObject.getString("toUserHead"));
                    CommentsByWeiboIdBean.setFromUserHead(jObject.getString("fromUserHead"));
                    CommentsByWeiboIdBean.setToUserMobile(jObject.getString("toUserMobile"));
                    CommentsByWeiboIdBean.setFromUserMobile(jObject.getString("fromUserMobile"));
                    CommentsByWeiboIdBean.setToUserName(jObject.getString("toUserRealname"));
                    CommentsByWeiboIdBean.setFromUserName(jObject.getString("fromUserRealname"));
                    CommentsByWeiboIdBean.setToUserId(jObject.getString("toUserId"));
                    CommentsByWeiboIdBean.setFromUserId(jObject.getString("fromUserId"));
					CommentsByWeiboIdList.add(CommentsByWeiboIdBean);
				}
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
			// A failed parse on any element replaces the earlier status 1 with 3, and beans added
			// before the failure stay in the list.
			CommentsByWeiboIdList.setStatus(3);
		}
		return CommentsByWeiboIdList;
		
	}

}
