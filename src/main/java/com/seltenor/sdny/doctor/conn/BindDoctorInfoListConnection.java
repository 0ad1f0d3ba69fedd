/*
 * Looks up the doctor a user is bound to through the bindDoctorInfo endpoint and fills a
 * DoctorInforBean from the doctorInfo object in the reply. The success field picks the outcome:
 * "101" gives status 101 with no fields read, "true" gives 1 and copies every field, and anything
 * else gives 3. A JSON error also gives 3.
 */
package com.seltenor.sdny.doctor.conn;

import com.seltenor.sdny.doctor.bean.DoctorInforBean;
import com.seltenor.sdny.doctor.utils.LogPrintUtils;

import org.json.JSONException;
import org.json.JSONObject;

import oy.sdny.core.sdnycore.main.AppParamater;
import oy.sdny.core.sdnycore.main.BaseConnect;

/**
 * description:获取用户绑定过的医生信息
 * 
 */
public class BindDoctorInfoListConnection extends BaseConnect {
	
	private StringBuffer paramsStr = new StringBuffer();
	private String httpMethod="GET";
	private String SERVER_URL = AppParamater.connectServerURL + "bindDoctorInfo";
	public BindDoctorInfoListConnection() {
		super.setSERVER_URL(SERVER_URL);
		super.setHttpMethod(httpMethod);
	}
	
	/**
	 * Only userId is sent; paramsStr is not reset, so one instance serves one call.
	 */
	public DoctorInforBean getBindDoctorInfor(String userId, String httpMethod) {
		//将参数加到一起
		paramsStr.append("userId=" + userId);
		//将请求参数添加到请求中
		this.SetParamsStr(paramsStr.toString());
		DoctorInforBean doctorInforBean=new DoctorInforBean();
		try {
			//解析返回字符串
			JSONObject jsonObject = new JSONObject(this.getResulte());
			JSONObject json_successInfo = new JSONObject(jsonObject.getString("successInfo"));
			if(json_successInfo.getString("success").equals("101")){//未绑定医生
				doctorInforBean.setStatus(101);
			}else if(json_successInfo.getString("success").equals("true")){
				// doctorInfo is read only on the "true" path; if it is absent, control goes to the
				// catch, giving 3.
				JSONObject json_doctorInfo=new JSONObject(jsonObject.getString("doctorInfo"));
				//赋值
				doctorInforBean.setStatus(1);
				// Every key below is required. Status 1 is already set, but a missing key jumps to
				// the catch, which sets status 3, with the later fields empty.
				doctorInforBean.setName(json_doctorInfo.getString("name"));
				doctorInforBean.setDoctorId(json_doctorInfo.getString("doctorId"));
				doctorInforBean.setMobile(json_doctorInfo.getString("mobile"));
				
				// Reads mobile a second time only to print it through LogPrintUtils.
				LogPrintUtils.printSystem("json_doctorInfo.getString(mobile):"+json_doctorInfo.getString("mobile"));
				doctorInforBean.setHead(json_doctorInfo.getString("head"));
				doctorInforBean.setDepartment(json_doctorInfo.getString("department"));
				doctorInforBean.setIntroduction(json_doctorInfo.getString("introduction"));
				doctorInforBean.setJobTitle(json_doctorInfo.getString("jobTitle"));
				doctorInforBean.setTel(json_doctorInfo.getString("tel"));
				doctorInforBean.setHospital(json_doctorInfo.getString("hospital"));
				doctorInforBean.setFansSize(json_doctorInfo.getString("fansSize"));
				// fansSize and isFollowed stay strings, copied as the server sends them.
				doctorInforBean.setIsFollowed(json_doctorInfo.getString("isFollowed"));
			}else {
				// For example, "false" and "203" both end up here.
				doctorInforBean.setStatus(3);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			doctorInforBean.setStatus(3);
		}
		return doctorInforBean;
	}
}
