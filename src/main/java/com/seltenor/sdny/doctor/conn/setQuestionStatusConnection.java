/*
 * Sends a question's new status to the setQuestionStatus endpoint and turns the reply into a
 * BaseBean status. The query is handed to the BaseConnect parent before getResulte() is read, and
 * the nested successInfo object decides the code.
 */
package com.seltenor.sdny.doctor.conn;

import android.text.TextUtils;

import com.seltenor.sdny.doctor.bean.BaseBean;

import org.json.JSONException;
import org.json.JSONObject;

import oy.sdny.core.sdnycore.main.AppParamater;
import oy.sdny.core.sdnycore.main.BaseConnect;

public class setQuestionStatusConnection extends BaseConnect {

	private String SERVER_URL = AppParamater.connectServerURL + "setQuestionStatus";
	private StringBuffer paramsStr = new StringBuffer();
	private String httpMethod = "GET";
	public setQuestionStatusConnection() {
		super.setSERVER_URL(SERVER_URL);
		super.setHttpMethod(httpMethod);
	}

	public BaseBean setQuestionStatus(String doctorId, String questionId,String status,String httpMethod){
		
		// An empty or null doctorId drops that parameter, so only questionId and status are sent.
		if(TextUtils.isEmpty(doctorId)){
			paramsStr.append("questionId="+questionId+"&status="+status);
		}else{
			paramsStr.append("doctorId="+doctorId+"&questionId="+questionId+"&status="+status);	
		}
		
		super.SetParamsStr(paramsStr.toString());

		BaseBean baseBean = new BaseBean();
		try {
			JSONObject jsonObject = new JSONObject(getResulte());
			String successInfo = jsonObject.getString("successInfo");
			JSONObject successstatus = new JSONObject(successInfo);
			
			if (successstatus.getString("success").equals("true")) {
				baseBean.setStatus(1);
			}else {
				// Example: success "7" gives status 7 and "true" gives 1, while non-numeric text
				// or unparsable JSON gives 3.
				try {
					baseBean.setStatus(Integer.parseInt(successstatus.getString("success")));
				}catch (Exception e) {
					baseBean.setStatus(3);
					e.printStackTrace();
				}
				
			}
			
		} catch (JSONException e) {
			baseBean.setStatus(3);
			e.printStackTrace();
		}
		return baseBean;
	}
}
