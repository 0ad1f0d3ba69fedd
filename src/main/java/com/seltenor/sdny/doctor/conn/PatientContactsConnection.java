/*
 * Retrieves one page of the patients bound to a doctor and maps each commonuserInfoList element to
 * a PatientContactsBean inside a PatientContactsList. The result is given as a status: 101 when
 * the server answers "101", and 3 for any other value that is not "true" or for any JSON error.
 * Otherwise the status is 1 and the list is filled.
 */
package com.seltenor.sdny.doctor.conn;

import com.seltenor.sdny.doctor.bean.PatientContactsBean;
import com.seltenor.sdny.doctor.bean.PatientContactsList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import oy.sdny.core.sdnycore.main.AppParamater;
import oy.sdny.core.sdnycore.main.BaseConnect;

/**
  *         查看联系人
	使用get方法调用
	参数： PageNow:页码，doctorId：医生id
	返回值：
	String successInfo：成功信息
	List<BindPatientInfo> commonuserInfoList：
	String userId：普通用户id,
	String realname：真实名,
	String mobile：手机号,
	String head：头像地址,
	String birthday：生日,
	String sex：性别  0：男  1：女  2：未知
	String dueDate：预产期
 */
public class PatientContactsConnection extends BaseConnect{

	private String SERVER_URL = AppParamater.connectServerURL+"bindPatientInfoList";
	private StringBuffer paramsStr = new StringBuffer();
	private String httpMethod = "GET";

	public PatientContactsConnection() {
		super();
		super.setSERVER_URL(SERVER_URL);
		super.setHttpMethod(httpMethod);
	}
	
	/**
	 * 获取联系人列表
	 */
	public PatientContactsList getPatientContactsBean(String PageNow,String doctorId,String httpMethod) {
		// The page key is sent as PageNow with a capital P, as in the parameter list above, and no
		// page size is sent.
		paramsStr.append("PageNow="+PageNow+"&doctorId="+doctorId);
		
		
		SetParamsStr(paramsStr.toString());
		JSONObject oRB;
		PatientContactsList data = new PatientContactsList();
		try {
			oRB = new JSONObject(getResulte());
			JSONObject  success = new JSONObject(oRB.getString("successInfo"));
			// "101" is checked before the general "true" test so that it keeps its own status
			// instead of falling into status 3.
			if(success.getString("success").equals("101")){
				data.setStatus(101);
				return data;
			}
			if (!success.getString("success").equals("true")) {
				data.setStatus(3);
			    return data;
			}
			
			// Status 1 is set before the list is read. A missing commonuserInfoList therefore
			// leaves status 3 with no beans.
			data.setStatus(1);
			
			JSONArray jsonarr = new  JSONArray(oRB.getString("commonuserInfoList"));
			data.setLength(jsonarr.length());
			
			for (int i = 0; i < jsonarr.length(); i++) {

				JSONObject dat = (JSONObject) jsonarr.get(i);
				PatientContactsBean bean = new PatientContactsBean();
				// realname is copied into both name and realname, so on this path the two bean
				// fields hold the same value.
				bean.setName(dat.getString("realname"));
				bean.setUserId(dat.getString("userId"));
				bean.setMobile(dat.getString("mobile"));
				bean.setHead(dat.getString("head"));
				bean.setBirthday(dat.getString("birthday"));
				bean.setSex(dat.getString("sex"));
				bean.setRealname(dat.getString("realname"));
				bean.setDueDate(dat.getString("dueDate"));
				data.add(bean);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			data.setStatus(3);
		}

		return data;
	}
}
