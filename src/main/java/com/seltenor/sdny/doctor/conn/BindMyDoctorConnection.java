/*
 * Binds a user to a doctor through the bindMyDoctor endpoint and maps the reply to a BaseBean
 * status. "203" is tested first and gives 203, "true" gives 1, and every other value gives 3. No
 * other numeric code passes through as a status.
 */
package com.seltenor.sdny.doctor.conn;

import com.seltenor.sdny.doctor.bean.BaseBean;
import com.seltenor.sdny.doctor.comm.ConstantValue;

import org.json.JSONException;
import org.json.JSONObject;

import oy.sdny.core.sdnycore.main.AppParamater;
import oy.sdny.core.sdnycore.main.BaseConnect;

/**
 * 用户绑定医生
 * 
 */
public class BindMyDoctorConnection extends BaseConnect {

	/**
	 * 请求参数字符串
	 */
	private StringBuffer paramsStr = new StringBuffer();
	private String httpMethod = "GET";
	private String SERVER_URL = AppParamater.connectServerURL + "bindMyDoctor";

	public BindMyDoctorConnection() {
		super.setSERVER_URL(SERVER_URL);
		super.setHttpMethod(httpMethod);
	}

	/**
	 * Both ids are appended raw; paramsStr keeps earlier calls' parameters, so use one instance
	 * per request.
	 */
	public BaseBean getTobindMyDoctor(String userId, String doctorId,
			String httpMethod) {
		// 将参数加到一起
		paramsStr.append("userId=" + userId + "&" + "doctorId=" + doctorId);
		// 将请求参数添加到请求中
		this.SetParamsStr(paramsStr.toString());
		BaseBean baseBean = new BaseBean();
		try {
			// 解析返回字符串
			JSONObject jsonObject = new JSONObject(this.getResulte());
			JSONObject json_successInfo = new JSONObject(
					jsonObject.getString(ConstantValue.KEY_SUCCESSINFO));
			if (json_successInfo.getString(ConstantValue.KEY_SUCCESS).equals(
					"203")) {// 正在随访
				baseBean.setStatus(203);
			} else if (json_successInfo.getString(ConstantValue.KEY_SUCCESS)
					.equals(ConstantValue.KEY_TURE)) {
				baseBean.setStatus(1);
			} else {
				baseBean.setStatus(3);
			}
		} catch (JSONException e) {
			// A JSON error leaves the status unset.
			e.printStackTrace();
		}
		return baseBean;
	}
}
