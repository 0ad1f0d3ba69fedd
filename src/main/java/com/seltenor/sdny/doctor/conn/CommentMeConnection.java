/*
 * Fetches one page of comments for a user from the "commentsListInComment" endpoint and turns the
 * JSON reply into a CommentsByWeiboIdList of CommentsByWeiboIdBean items. The query is userId,
 * type and pageNow, set with SetParamsStr before getResulte() is read. The reply's
 * successInfo.success field picks the list status: 101 passes through, any other value except
 * "true" gives 3, and "true" gives 1 followed by the parsed commentsInfoList array. Each element
 * carries the comment, both users' head, mobile, realname and id, and fields of the weibo it
 * belongs to.
 */
package com.seltenor.sdny.doctor.conn;

import com.seltenor.sdny.doctor.bean.CommentsByWeiboIdBean;
import com.seltenor.sdny.doctor.bean.CommentsByWeiboIdList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import oy.sdny.core.sdnycore.main.AppParamater;
import oy.sdny.core.sdnycore.main.BaseConnect;

/**
 * 
 * 类名称：CommentMeConnection
 * 类描述：获取评论我的列表
 */
public class CommentMeConnection extends BaseConnect {
	private String SERVER_URL = AppParamater.connectServerURL + "commentsListInComment";
	private StringBuffer paramsStr = new StringBuffer();
	private String httpMethod = "GET";
	
	public CommentMeConnection() {
		super.setSERVER_URL(SERVER_URL);
		super.setHttpMethod(httpMethod);
	}
	
	public CommentsByWeiboIdList getCommentMe(String userid, String type, String pageno, String httpMethod){
		paramsStr.append("userId="+userid+"&type="+type+"&pageNow="+pageno);
		// Parameters have to be in place before getResulte() is called on the next lines.
		SetParamsStr(paramsStr.toString());
		CommentsByWeiboIdList List = new CommentsByWeiboIdList();
		try {
			JSONObject jsonObject = new JSONObject(getResulte());
			JSONObject status= new JSONObject(jsonObject.getString("successInfo"));
			// Checked before the "true" test so a 101 reply keeps its own code instead of
			// collapsing into 3.
			if (status.getString("success").equals("101")) {
				List.setStatus(101);
				return List;
			}
			if(!status.getString("success").equals("true")){
				List.setStatus(3);
				return List;
			}else{
				// commentsInfoList is read as a string and parsed again, so it must be present on
				// success; a missing key lands in the catch with status 3.
				JSONArray array = new JSONArray(jsonObject.getString("commentsInfoList"));
				List.setStatus(1);//服务器请求成功
				// The length is taken from the array before parsing. If an element lacks a key,
				// the JSONException ends the loop with status 3 and fewer beans than this length.
				List.setLength(array.length());
				for (int i = 0; i < array.length(); i++) {
					JSONObject jObject = (JSONObject) array.get(i);
					CommentsByWeiboIdBean CommentsByWeiboIdBean = new CommentsByWeiboIdBean();
					CommentsByWeiboIdBean.setContent(jObject.getString("content"));
					CommentsByWeiboIdBean.setSubmitTime(jObject.getString("submitTime"));
                    CommentsByWeiboIdBean.setToUserHead(jObject.getString("toUserHead"));
                    CommentsByWeiboIdBean.setFromUserHead(jObject.getString("fromUserHead"));
                    CommentsByWeiboIdBean.setToUserMobile(jObject.getString("toUserMobile"));
                    CommentsByWeiboIdBean.setFromUserMobile(jObject.getString("fromUserMobile"));
                    // The toUserRealname and fromUserRealname keys fill the name setters.
                    CommentsByWeiboIdBean.setToUserName(jObject.getString("toUserRealname"));
                    CommentsByWeiboIdBean.setFromUserName(jObject.getString("fromUserRealname"));
                    CommentsByWeiboIdBean.setToUserId(jObject.getString("toUserId"));
                    CommentsByWeiboIdBean.setFromUserId(jObject.getString("fromUserId"));
                    CommentsByWeiboIdBean.setId(jObject.getString("id"));
                    CommentsByWeiboIdBean.setWeiboId(jObject.getString("weiboId"));
                    // The weibo keys describe the post the comment was left on; all are required,
                    // because getString throws when a key is absent.
                    CommentsByWeiboIdBean.setWeiboSubmiTime(jObject.getString("weiboSubmitTime"));
                    CommentsByWeiboIdBean.setWeiboUserRealname(jObject.getString("weiboUserRealname"));
                    CommentsByWeiboIdBean.setCommentsCount(jObject.getString("commentsCount"));
                    CommentsByWeiboIdBean.setWeiboImage(jObject.getString("weiboImage"));
                    CommentsByWeiboIdBean.setWeiboUserHead(jObject.getString("weiboUserHead"));
                    CommentsByWeiboIdBean.setWeiboUserId(jObject.getString("weiboUserId"));
                    CommentsByWeiboIdBean.setWeiboContent(jObject.getString("weiboContent"));
                   
					List.add(CommentsByWeiboIdBean);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			// Here a parse failure overwrites the status with 3, even when status 1 was already
			// set above.
			List.setStatus(3);
		}
		return List;
	}

}
