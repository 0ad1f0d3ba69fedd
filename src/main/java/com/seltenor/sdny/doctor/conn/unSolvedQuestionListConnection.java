/*
 * Fetches one page of unsolved questions for a doctor, optionally filtered by period, and builds
 * an UnSolvedQuestionList of UnSolvedQuestionBean items. The query goes to the BaseConnect parent,
 * and then getResulte() is parsed. In the reply, successInfo holds the nested success flag and
 * questionInfoList holds the rows.
 */
package com.seltenor.sdny.doctor.conn;

import com.seltenor.sdny.doctor.bean.UnSolvedQuestionBean;
import com.seltenor.sdny.doctor.bean.UnSolvedQuestionList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import oy.sdny.core.sdnycore.main.AppParamater;
import oy.sdny.core.sdnycore.main.BaseConnect;

public class unSolvedQuestionListConnection extends BaseConnect {
	
	private String SERVER_URL = AppParamater.connectServerURL + "unSolvedQuestionList"; 
	private StringBuffer paramsStr = new StringBuffer();
	private String httpMethod = "GET";
	
	public unSolvedQuestionListConnection() {
		super.setSERVER_URL(SERVER_URL);
		super.setHttpMethod(httpMethod);
	}

	public UnSolvedQuestionList getunSolvedQuestionList(String periodId,String pageNow,
			String pageSize,String toDoctorId,String httpMethod){
		// An empty periodId omits that parameter, while a null periodId throws here before any
		// request is made.
		if(periodId.equals("")){
			paramsStr.append("pageNow="+pageNow+"&pageSize="+pageSize+"&toDoctorId="+toDoctorId);
		}else{
			paramsStr.append("periodId="+periodId+"&pageNow="+pageNow+"&pageSize="+pageSize+"&toDoctorId="+toDoctorId);	
		}
		super.SetParamsStr(paramsStr.toString());

		UnSolvedQuestionList questionList = new UnSolvedQuestionList();
		
		try {
			JSONObject jsonObject = new JSONObject(getResulte());
			
			String successInfo = jsonObject.getString("successInfo");
			JSONObject successstatus = new JSONObject(successInfo);
			
			// questionInfoList is parsed before the success check, so a reply lacking it falls
			// into the JSONException branch with status 3 even when success is "false".
			JSONArray questionInfoList = new JSONArray(jsonObject.getString("questionInfoList"));
			if (successstatus.getString("success").equals("true")) {

				questionList.setStatus(1);
				// Length is taken from the array before the loop. If item i lacks a field, the
				// exception resets status to 3 and the list keeps the i beans already added, while
				// the length stays at the full array size.
				questionList.setLength(questionInfoList.length());				
				for (int i = 0; i < questionInfoList.length(); i++) {
					JSONObject item = (JSONObject)questionInfoList.get(i);
					UnSolvedQuestionBean bean = new UnSolvedQuestionBean();
					
					bean.setId(item.getString("id"));
					bean.setHead(item.getString("head"));
					bean.setSubmitTime(item.getString("submitTime"));
					bean.setImagePath(item.getString("imagePath"));
					bean.setQuestion(item.getString("question"));
					bean.setIsSolved(item.getString("isSolved"));
					bean.setPeriod(item.getString("period"));
					bean.setToDoctorId(item.getString("toDoctorId"));
					bean.setUserId(item.getString("userId"));
					bean.setMobile(item.getString("mobile"));
					
					questionList.add(bean);
					
				}
			}else {
				questionList.setStatus(3);
				
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
			questionList.setStatus(3);
		}
		return questionList;
	}
}
