/*
 * Fetches one page of a user's medical records by sending userId, pageNow and pageSize. Each
 * userMedicalRecordInfoList element becomes a UserMedicalRecordInfoBean with an id, diagnosis,
 * image, remarks and creation time. A success of "true" gives status 1 and the list, and a numeric
 * code becomes the status.
 */
package com.seltenor.sdny.doctor.conn;

import com.seltenor.sdny.doctor.bean.UserMedicalRecordInfoBean;
import com.seltenor.sdny.doctor.bean.UserMedicalRecordInfoList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import oy.sdny.core.sdnycore.main.AppParamater;
import oy.sdny.core.sdnycore.main.BaseConnect;

/**
 * 	查询我的病历（有分页）
	调用方式：get
	参数：pageNow:页码，pageSize:每页所显示的个数,userId 用户的id
 */
public class QueryAllUserMedicalRecordConn extends BaseConnect {

	private String SERVER_URL = AppParamater.connectServerURL + "queryAllUserMedicalRecord";
	private StringBuffer paramsStr = new StringBuffer();
	private String httpMethod = "GET";
	
	public QueryAllUserMedicalRecordConn() {
		super();
		super.setSERVER_URL(SERVER_URL);
		super.setHttpMethod(httpMethod);
	}
	
	/**
	 * 查询病历
	 */
	public UserMedicalRecordInfoList getMedicalRecord(String userId,String pageNow,String pageSize,String httpMethod) {
		// The arguments are joined into the string as given, so a null pageNow or pageSize is sent
		// as the text "null".
		paramsStr.append("userId="+userId+"&pageNow="+pageNow+"&pageSize="+pageSize);
		
		SetParamsStr(paramsStr.toString());
		JSONObject oRB;
		UserMedicalRecordInfoList data = new UserMedicalRecordInfoList();
		try {
			oRB = new JSONObject(getResulte());
			JSONObject success = new JSONObject(oRB.getString("successInfo"));
			if (!success.getString("success").equals("true")) {
				data.setStatus(Integer.parseInt(success.getString("success")));
				return data;
			}
			
			JSONArray jsonarr = new JSONArray(oRB.getString("userMedicalRecordInfoList"));
			data.setStatus(1);
			// Length is taken from the array before any element is read. Because a JSON error is
			// only printed, length can exceed the bean count if an element fails to parse.
			data.setLength(jsonarr.length());
			
			for (int i = 0; i < jsonarr.length(); i++) {

				JSONObject dat = (JSONObject) jsonarr.get(i);
				UserMedicalRecordInfoBean bean = new UserMedicalRecordInfoBean();
				bean.setId(dat.getString("id"));
				bean.setDiagnosis(dat.getString("diagnosis"));
				bean.setImg(dat.getString("img"));
				bean.setRemarks(dat.getString("remarks"));
				bean.setCreationTime(dat.getString("creationTime"));
				data.add(bean);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}

		return data;
	}
}
