package com.seltenor.sdny.doctor.conn;

import com.seltenor.sdny.doctor.bean.UnSolvedQuestionBean;
import com.seltenor.sdny.doctor.bean.UnSolvedQuestionList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import oy.sdny.core.sdnycore.main.AppParamater;
import oy.sdny.core.sdnycore.main.BaseConnect;

/**
 * <h1 style="font-weight:400;">医生离线问答</h1>
<p>
使用get方法调用<br />
	参数：<br />
pageNow：页码,pageSize:每页所显示的个数,doctorId:医生id,toDoctorId：是否是当前医生的患者0表示普通用户列表或非当前医生的患者<br />
	返回值：<br />
String successInfo：成功信息<br />
List&lt;QuestionInfo&gt; questionInfoList：<br />
String id：问题id,<br />
String head：头像,<br />
String userId：用户id,<br />
String mobile：手机号,<br />
String name：姓名,<br />
String toDoctorId：医生id,<br />
String submitTime：提交时间,<br />
String imagePath：图片,<br />
String question：问题,<br />
String isSolved：是否已解决,<br />
String period：孕期或者经期
</p>
 */
public class QuestionToDoctorConnection extends BaseConnect {

	private String SERVER_URL = AppParamater.connectServerURL
			+ "questionToDoctor";
	private StringBuffer paramsStr = new StringBuffer();
	private String httpMethod = "GET";

	public QuestionToDoctorConnection() {
		super();
		super.setSERVER_URL(SERVER_URL);
		super.setHttpMethod(httpMethod);
	}

	public UnSolvedQuestionList getQuestionToDoctorList(String doctorId,
			String pageNow, String pageSize, String toDoctorId, String httpMethod) {
		// The query order differs from the signature, which is harmless because only the names
		// identify the values.
		paramsStr.append("doctorId="+doctorId+"&pageSize="+pageSize+"&toDoctorId="+toDoctorId+"&pageNow="+pageNow);
		SetParamsStr(paramsStr.toString());
		JSONObject oRB;
		UnSolvedQuestionList data = new UnSolvedQuestionList();
		try {
			oRB = new JSONObject(getResulte());
			JSONObject success = new JSONObject(oRB.getString("successInfo"));
			// The list is read before success is tested. A response without questionInfoList lands
			// in the catch even on failure, which sets status 3.
			JSONArray jsonarr = new JSONArray(
					oRB.getString("questionInfoList"));
			if (success.getString("success").equals("true")) {
				data.setStatus(1);
				data.setLength(jsonarr.length());

				for (int i = 0; i < jsonarr.length(); i++) {

					JSONObject dat = (JSONObject) jsonarr.get(i);
					UnSolvedQuestionBean bean = new UnSolvedQuestionBean();
					bean.setId(dat.getString("id"));
					bean.setHead(dat.getString("head"));
					bean.setSubmitTime(dat.getString("submitTime"));
					bean.setImagePath(dat.getString("imagePath"));
					bean.setQuestion(dat.getString("question"));
					bean.setIsSolved(dat.getString("isSolved"));
					bean.setPeriod(dat.getString("period"));
					bean.setToDoctorId(dat.getString("toDoctorId"));
					bean.setUserId(dat.getString("userId"));
					bean.setMobile(dat.getString("mobile"));
					bean.setName(dat.getString("name"));
					data.add(bean);
				}
				// Both branches return inside the try, so the final return is reached only after a
				// JSONException.
				return data;
			} else {
				// Any non-"true" value becomes 3, and no server code is kept.
				data.setStatus(3);
				return data;
			}
		} catch (JSONException e) {
			e.printStackTrace();
			data.setStatus(3);
		}
		return data;
	}
}
