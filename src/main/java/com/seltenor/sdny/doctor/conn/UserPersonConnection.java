package com.seltenor.sdny.doctor.conn;

import com.seltenor.sdny.doctor.bean.PatientBean;

import org.json.JSONException;
import org.json.JSONObject;

import oy.sdny.core.sdnycore.main.AppParamater;
import oy.sdny.core.sdnycore.main.BaseConnect;

public class UserPersonConnection extends BaseConnect {
	/**访问的服务器路径**/
	private String SERVER_URL = AppParamater.connectServerURL+"userPerson";
	/**参数路径**/
	private StringBuffer paramsStr = new StringBuffer();
	/**访问方式**/
	private String httpMethod="GET";
	
	/**
	 * Field initializers run before this body, so SERVER_URL already holds the full path when it
	 * is passed up.
	 */
	public UserPersonConnection() {
		super.setSERVER_URL(SERVER_URL);
		super.setHttpMethod(httpMethod);
	}
	
	/**
	 * Sends userId only; httpMethod is unused. paramsStr is never reset, so each instance serves one
	 * request. Status 1 means the server sent "true" and 3 means any other value. A response that
	 * cannot be read gives 3.
	 */
	public PatientBean getUserPerson(String userId,String httpMethod) {
		paramsStr.append("userId="+userId);
		this.SetParamsStr(paramsStr.toString());
		PatientBean patBean=new PatientBean();
		try {
			JSONObject jsonresult=new JSONObject(getResulte());
			JSONObject successInfo=new JSONObject(jsonresult.getString("successInfo"));
			if(successInfo.getString("success").equals("true")){
				patBean.setStatus(1);
				JSONObject userInfo=new JSONObject(jsonresult.getString("userInfo"));
				patBean.setRealname(getString(userInfo,"realname"));
				patBean.setName(getString(userInfo,"name"));
				patBean.setEmail(getString(userInfo,"email"));
				patBean.setHead(getString(userInfo,"head"));
				patBean.setSex(getString(userInfo,"sex"));
				patBean.setBloodType(getString(userInfo,"bloodType"));
				patBean.setBirthday(getString(userInfo,"birthday"));
				patBean.setOccupation(getString(userInfo,"occupation"));
				patBean.setHeight(getString(userInfo,"height"));
				patBean.setSignature(getString(userInfo,"signature"));
				patBean.setSpouseBloodType(getString(userInfo,"spouseBloodType"));
				patBean.setDueDate(getString(userInfo,"dueDate"));
				patBean.setAddress(getString(userInfo,"address"));
			}else{
				patBean.setStatus(3);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			patBean.setStatus(3);
		}
		return patBean;
	}
	
	/**
	 * Turns a JSON null, which reads back as the text "null", into "". A missing key still throws.
	 * That ends parsing in getUserPerson with the fields set so far and status 3.
	 */
	private String getString(JSONObject json, String keyname) throws JSONException {
		String result="";
		if(json.getString(keyname).equals("null")){
		}else{
			result=json.getString(keyname);
		}
		return result;
	}
}
