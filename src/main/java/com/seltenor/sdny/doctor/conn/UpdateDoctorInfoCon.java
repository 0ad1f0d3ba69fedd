package com.seltenor.sdny.doctor.conn;

import com.seltenor.sdny.doctor.bean.BaseGSon;
import com.seltenor.sdny.doctor.bean.BaseGSonBean;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import oy.sdny.core.sdnycore.main.AppParamater;
import oy.sdny.core.sdnycore.main.BaseConnect;

/**
 * @description 更新医生信息
 */
public class UpdateDoctorInfoCon extends BaseConnect {
	private StringBuffer paramsStr = new StringBuffer();
	private String SERVER_URL = AppParamater.connectServerURL + "updateDoctorInfo";
	private String httpMethod = "GET";

	public UpdateDoctorInfoCon() {
		super.setSERVER_URL(SERVER_URL);
		super.setHttpMethod(httpMethod);
	}

	public BaseGSonBean UpdateDoctor(String userId, String departmentId,
			String realName, String head, String hospital, String hospitalId, String tel, String introduction, String jobTitleId, String strength,String method) {
		super.setHttpMethod(method);
		if(method.equals("GET")){
			
		paramsStr.append("userId=" + userId+"&departmentId="+departmentId+"&realName="+realName+"&head="+head+"&hospital="+hospital+"&hospitalId="+hospitalId+"&tel="+tel+"&introduction="+introduction+"&jobTitleId="+jobTitleId+"&strength="+strength);
	
		super.SetParamsStr(paramsStr.toString());
		}else {
		
		List<NameValuePair> pairs=new ArrayList<NameValuePair>();
		
		pairs.add(new BasicNameValuePair("userId", userId));
		pairs.add(new BasicNameValuePair("departmentId", departmentId));
		pairs.add(new BasicNameValuePair("realName", realName));
		pairs.add(new BasicNameValuePair("head", head));
		pairs.add(new BasicNameValuePair("hospital", hospital));
		pairs.add(new BasicNameValuePair("hospitalId", hospitalId));
		pairs.add(new BasicNameValuePair("tel", tel));
		pairs.add(new BasicNameValuePair("introduction", introduction));
		pairs.add(new BasicNameValuePair("jobTitleId", jobTitleId));
		pairs.add(new BasicNameValuePair("strength", strength));
		
		super.SetPostParamsStr(pairs);
		}
		BaseGSonBean categoryBean = BaseGSon.getInstance().getJsonStringToObject(
				getResulte(), BaseGSonBean.class);
		if (null == categoryBean) {
			categoryBean = new BaseGSonBean();
			categoryBean.setStatus("3");
		}
		return categoryBean;
	}
}
