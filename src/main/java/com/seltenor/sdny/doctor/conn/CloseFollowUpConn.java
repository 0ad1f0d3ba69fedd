/*
 * Sends a doctor and user pair to the closeFollowUp endpoint and maps the reply to a BaseBean
 * status: 1 when success is "true", otherwise the numeric code the server returns, e.g. "203"
 * gives 203.
 */
package com.seltenor.sdny.doctor.conn;

import com.seltenor.sdny.doctor.bean.BaseBean;
import com.seltenor.sdny.doctor.comm.ConstantValue;

import org.json.JSONException;
import org.json.JSONObject;

import oy.sdny.core.sdnycore.main.AppParamater;
import oy.sdny.core.sdnycore.main.BaseConnect;

/**
 * description:终止随访
 * 
 */
public class CloseFollowUpConn extends BaseConnect {

	/**
	 * 请求参数字符串
	 */
	private StringBuffer paramsStr = new StringBuffer();

	private String httpMethod = "GET";

	private String SERVER_URL = AppParamater.connectServerURL + "closeFollowUp";


	/**
	 * Registers the URL and GET with BaseConnect; getList then supplies the query through
	 * SetParamsStr before reading getResulte.
	 */
	public CloseFollowUpConn() {
		super.setSERVER_URL(SERVER_URL);
		super.setHttpMethod(httpMethod);
	}

	/**
	 * Parameters are appended unencoded, and paramsStr is never reset, so reusing an instance
	 * resends the earlier pair.
	 */
	public BaseBean getList(String doctorId, String userId, String httpMethod) {
		// 将参数加到一起
		paramsStr.append("doctorId=" + doctorId + "&" + "userId=" + userId);
		// 将请求参数添加到请求中
		this.SetParamsStr(paramsStr.toString());
		BaseBean baseBean = new BaseBean();
		try {
			JSONObject jsonReturn = new JSONObject(this.getResulte());
			JSONObject json_SuccessInfo = new JSONObject(jsonReturn.getString(ConstantValue.KEY_SUCCESSINFO));
			if (json_SuccessInfo.getString(ConstantValue.KEY_SUCCESS).equals(ConstantValue.KEY_TURE)) {
				baseBean.setStatus(1);
			} else {
				// Any other success value is parsed as the server's numeric code.
				baseBean.setStatus(Integer.parseInt(json_SuccessInfo.getString(ConstantValue.KEY_SUCCESS)));
			}
		} catch (JSONException e) {
			// Bad JSON or a missing key also leaves no status.
			e.printStackTrace();
		} catch (NumberFormatException e) {
			// A non-numeric success value also leaves the bean with no status set.
			e.printStackTrace();
		}
		return baseBean;
	}
}
