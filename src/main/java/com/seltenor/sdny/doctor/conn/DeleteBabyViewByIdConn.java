/*
 * Sends an id to the "deleteBabyViewById" endpoint and turns successInfo.success into a BaseBean
 * status: 102 and 100 are kept, any other value except "true" becomes 3, and "true" becomes 1.
 */
package com.seltenor.sdny.doctor.conn;

import com.seltenor.sdny.doctor.bean.BaseBean;

import org.json.JSONException;
import org.json.JSONObject;

import oy.sdny.core.sdnycore.main.AppParamater;
import oy.sdny.core.sdnycore.main.BaseConnect;

/**
 * 
 * 类名称：DeleteBabyViewByIdConn  
 * 类描述：删除曝光台分享
 */
public class DeleteBabyViewByIdConn extends BaseConnect{

	private String SERVER_URL = AppParamater.connectServerURL + "deleteBabyViewById";
	private StringBuffer paramsStr = new StringBuffer();
	private String httpMethod = "GET";
	
	public DeleteBabyViewByIdConn() {
		super.setSERVER_URL(SERVER_URL);
		super.setHttpMethod(httpMethod);
	}
	
	public BaseBean deleteBabyViewById(String Id,String httpMethod){
		// The parameter key is lowercase "id", whatever the case of the argument name.
		paramsStr.append("id="+Id);
		SetParamsStr(paramsStr.toString());
		BaseBean BaseBean = new BaseBean();
		try {
			JSONObject jsonObject = new JSONObject(getResulte());
			JSONObject status = new JSONObject(jsonObject.getString("successInfo"));
			// Both numeric checks come before the not-"true" branch so those codes are not reduced
			// to 3.
			if(status.getString("success").equals("102")){
				BaseBean.setStatus(102);
				return BaseBean;
			}else if(status.getString("success").equals("100")){
				BaseBean.setStatus(100);
				return BaseBean;
			}else if(!status.getString("success").equals("true")){
				BaseBean.setStatus(3);
				return BaseBean;
			}else{
				BaseBean.setStatus(1);
			}
		} catch (JSONException e) {
			// A JSON error returns the bean with no status set by this method.
			e.printStackTrace();
		}
		return BaseBean;
	}

}
