/*
 * Sends doctorState and doctorId to the "delDoctorState" endpoint and returns a BaseBean whose
 * status is 1 on a "true" reply, or the numeric reply code otherwise.
 */
package com.seltenor.sdny.doctor.conn;

import com.seltenor.sdny.doctor.bean.BaseBean;
import com.seltenor.sdny.doctor.utils.MD5Utils;

import org.json.JSONException;
import org.json.JSONObject;

import oy.sdny.core.sdnycore.main.AppParamater;
import oy.sdny.core.sdnycore.main.BaseConnect;

/**
 * 删除医生状态
 */
public class DelDoctorStateConn extends BaseConnect{
	
	private String SERVER_URL = AppParamater.connectServerURL + "delDoctorState";
	private StringBuffer paramsStr = new StringBuffer();
	private String httpMethod = "GET";

	public DelDoctorStateConn(){
		super.setSERVER_URL(SERVER_URL);
		super.setHttpMethod(httpMethod);
	}

	public BaseBean getList(String doctorState,String doctorId,String httpMethod){
		// Only doctorState goes through MD5Utils.StringToURlEcode; doctorId is appended as given.
		paramsStr.append("doctorState="+MD5Utils.StringToURlEcode(doctorState)+"&doctorId="+doctorId);
		SetParamsStr(paramsStr.toString());
		
		
		BaseBean DoctorStateBean = new BaseBean();
		try {
			JSONObject jsonObject = new JSONObject(getResulte());
			JSONObject status = new JSONObject(jsonObject.getString("successInfo"));
			if(!status.getString("success").equals("true")){
				try {
					// Any code other than "true" is parsed as an int, so "102" gives 102, while a
					// non-numeric value such as "false" throws and falls back to 3 below.
					DoctorStateBean.setStatus(Integer.parseInt(status.getString("success")));
				} catch (Exception e) {
					e.printStackTrace();
					DoctorStateBean.setStatus(3);
				}
				return DoctorStateBean;
			}else{
				DoctorStateBean.setStatus(1);//服务器请求成功
			}
		} catch (JSONException e) {
			// A JSON error leaves the status at whatever the bean was constructed with.
			e.printStackTrace();
		}
		return DoctorStateBean;
	}
}
