/*
 * Posts a reply to a question through the answerQuestion endpoint and reduces the JSON reply to a
 * BaseBean status. The keys "successInfo" and "success" are written literally but match
 * ConstantValue.KEY_SUCCESSINFO and KEY_SUCCESS.
 */
package com.seltenor.sdny.doctor.conn;

import com.seltenor.sdny.doctor.bean.BaseBean;

import org.json.JSONException;
import org.json.JSONObject;

import oy.sdny.core.sdnycore.main.AppParamater;
import oy.sdny.core.sdnycore.main.BaseConnect;

/**
 * description:回复答案
 * 
 */
public class AnswerQuestionConnection extends BaseConnect {
	private StringBuffer paramsStr = new StringBuffer();
	private String httpMethod="GET";
	private String SERVER_URL = AppParamater.connectServerURL + "answerQuestion";
	public AnswerQuestionConnection() {
		super.setSERVER_URL(SERVER_URL);
		super.setHttpMethod(httpMethod);
	}
	/**
	 * Joins the five values in the order fromUserId, toUserId, content, questionId, replyType; the
	 * buffer is not cleared between calls.
	 */
	public BaseBean getAnswerQuestionBean(String fromUserId,String toUserId,String questionId,String content,String replyType, String httpMethod) {
		//将参数加到一起
		paramsStr.append("fromUserId=" + fromUserId + "&"
				+ "toUserId=" + toUserId + "&"+"content="+content+"&questionId="+questionId+"&replyType="+replyType);
		//将请求参数添加到请求中
		this.SetParamsStr(paramsStr.toString());
		BaseBean baseBean=new BaseBean();
		try {
			//解析返回字符串
			JSONObject jsonObject = new JSONObject(this.getResulte());
			JSONObject json_successInfo = new JSONObject(jsonObject.getString("successInfo"));
			if(json_successInfo.getString("success").equals("true")){
				baseBean.setStatus(1);
			}else {
				// Any success value besides "true" gives 3; a JSON error leaves the status unset.
				baseBean.setStatus(3);				
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return baseBean;
	}
	
}
