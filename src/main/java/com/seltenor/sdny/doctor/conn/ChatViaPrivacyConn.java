/*
 * Sends createUser, user and medicalRecordUserId to the chatViaPrivacy endpoint and turns the
 * reply into a BaseBean status: 1 when success is "true", otherwise the numeric code. The
 * constructor fixes URL and GET, and getList sets the parameters with SetParamsStr before
 * getResulte is read.
 */
package com.seltenor.sdny.doctor.conn;

import com.seltenor.sdny.doctor.bean.BaseBean;
import com.seltenor.sdny.doctor.comm.ConstantValue;

import org.json.JSONException;
import org.json.JSONObject;

import oy.sdny.core.sdnycore.main.AppParamater;
import oy.sdny.core.sdnycore.main.BaseConnect;

/**
 * description:私信发送图片 、视频
 * 
 */
public class ChatViaPrivacyConn extends BaseConnect {

	/**
	 * 请求参数字符串
	 */
	private StringBuffer paramsStr = new StringBuffer();

	private String httpMethod = "GET";

	private String SERVER_URL = AppParamater.connectServerURL + "chatViaPrivacy";

	public ChatViaPrivacyConn() {
		super.setSERVER_URL(SERVER_URL);
		super.setHttpMethod(httpMethod);
	}

	/**
	 * The three values are joined unencoded in that order; paramsStr is not reset, so a second
	 * call repeats the first set.
	 */
	public BaseBean getList(String createUser, String user, String medicalRecordUserId, String httpMethod) {
		// 将参数加到一起
		paramsStr.append("createUser=" + createUser + "&" + "user=" + user + "&" + "medicalRecordUserId=" + medicalRecordUserId);
		// 将请求参数添加到请求中
		this.SetParamsStr(paramsStr.toString());
		BaseBean baseBean = new BaseBean();
		try {
			JSONObject jsonReturn = new JSONObject(this.getResulte());
			JSONObject json_SuccessInfo = new JSONObject(jsonReturn.getString(ConstantValue.KEY_SUCCESSINFO));
			if (json_SuccessInfo.getString(ConstantValue.KEY_SUCCESS).equals(ConstantValue.KEY_TURE)) {
				baseBean.setStatus(1);
			} else {
				// Any other numeric value becomes the status; a non-numeric one leaves it unset.
				baseBean.setStatus(Integer.parseInt(json_SuccessInfo.getString(ConstantValue.KEY_SUCCESS)));
			}
		} catch (JSONException e) {
			// Bad JSON or a missing key returns the bean without a status.
			e.printStackTrace();
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		return baseBean;
	}
}
