/*
 * Fetches one question by id from getQuestionById over GET with a questionId query and copies the
 * questionInfo object into a GetQuestionByIdBean.
 */
package com.seltenor.sdny.doctor.conn;

import com.seltenor.sdny.doctor.bean.GetQuestionByIdBean;

import org.json.JSONException;
import org.json.JSONObject;

import oy.sdny.core.sdnycore.main.AppParamater;
import oy.sdny.core.sdnycore.main.BaseConnect;

public class GetQuestionByIdConnect extends BaseConnect {

	private String SERVER_URL = AppParamater.connectServerURL
			+ "getQuestionById";
	private StringBuffer paramsStr = new StringBuffer();
	private String httpMethod = "GET";

	public GetQuestionByIdConnect() {
		super.setSERVER_URL(SERVER_URL);
		super.setHttpMethod(httpMethod);
	}

	public GetQuestionByIdBean getQuestionByIdBean(String id, String httpMethod) {
		paramsStr.append("questionId=" + id);
		SetParamsStr(paramsStr.toString());
		GetQuestionByIdBean getQuestionByIdBean = new GetQuestionByIdBean();

		try {
			JSONObject object = new JSONObject(this.getResulte());
			JSONObject successInfo = new JSONObject(
					object.getString("successInfo"));

			// Every success value other than "true", numeric or not, maps to status 3, so this
			// method never parses the code as a number.
			if (!successInfo.getString("success").equals("true")) {

				getQuestionByIdBean.setStatus(3);
				return getQuestionByIdBean;
			}

			JSONObject questionInfo = new JSONObject(
					object.getString("questionInfo"));
			// On success no status is set, so the bean keeps its initial status. Status 3 appears
			// only on a refused request or a JSON error; for example, a missing mobile key sets
			// status 3 after the other fields were already filled.
			getQuestionByIdBean.setId(questionInfo.getString("id"));
			getQuestionByIdBean.setImagePath(questionInfo
					.getString("imagePath"));
			getQuestionByIdBean.setIsSolved(questionInfo.getString("isSolved"));
			getQuestionByIdBean.setPeriod(questionInfo.getString("period"));
			getQuestionByIdBean.setUserId(questionInfo.getString("userId"));
			getQuestionByIdBean.setMobile(questionInfo.getString("mobile"));
		} catch (JSONException e) {
			e.printStackTrace();
			getQuestionByIdBean.setStatus(3);
		}
		return getQuestionByIdBean;
	}
}
