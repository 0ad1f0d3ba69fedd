package com.seltenor.sdny.doctor.conn;

import com.seltenor.sdny.doctor.bean.BaseBean;
import com.seltenor.sdny.doctor.utils.MD5Utils;

import org.json.JSONException;
import org.json.JSONObject;

import oy.sdny.core.sdnycore.main.AppParamater;
import oy.sdny.core.sdnycore.main.BaseConnect;

/**
 * @description  上传医生的状态（空闲，忙碌，不接受问诊）
 */
public class UploadDoctorStateConn extends BaseConnect {
	private String SERVER_URL = AppParamater.connectServerURL + "insertDoctorState";
	private StringBuffer paramsStr = new StringBuffer();
	private String httpMethod = "GET";

	public UploadDoctorStateConn() {
		super.setSERVER_URL(SERVER_URL);
		super.setHttpMethod(httpMethod);
	}
	public BaseBean getList(String state, String doctorId, String httpMethod) {
		paramsStr.append("doctorState=" + MD5Utils.StringToURlEcode(state)+"&doctorId="+doctorId);
		super.SetParamsStr(paramsStr.toString());
		BaseBean data = new BaseBean();
		try {
			JSONObject jsonObject = new JSONObject(getResulte());
			jsonObject = new JSONObject(jsonObject.getString("successInfo"));
			if (!jsonObject.getString("success").equals("true")) {
				data.setStatus(Integer.parseInt(jsonObject.getString("success")));
			} else {
				data.setStatus(1);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		return data;
	}
}
