/*
 * Queries the checkStatus endpoint for a doctor and user pair and maps the reply's success value
 * to a BaseBean status: "false" gives 101, "true" gives 1, and a numeric string passes through
 * unchanged.
 */
package com.seltenor.sdny.doctor.conn;

import com.seltenor.sdny.doctor.bean.BaseBean;
import com.seltenor.sdny.doctor.comm.ConstantValue;

import org.json.JSONException;
import org.json.JSONObject;

import oy.sdny.core.sdnycore.main.AppParamater;
import oy.sdny.core.sdnycore.main.BaseConnect;

/**
 * description:查询随访是否结束
 * 
 */
public class CheckStatusConn extends BaseConnect {

	/**
	 * 请求参数字符串
	 */
	private StringBuffer paramsStr = new StringBuffer();

	private String httpMethod = "GET";

	private String SERVER_URL = AppParamater.connectServerURL + "checkStatus";


	public CheckStatusConn() {
		super.setSERVER_URL(SERVER_URL);
		super.setHttpMethod(httpMethod);
	}

	/**
	 * doctorId and userId are appended raw; use one instance per call, as paramsStr is never
	 * cleared.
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
			// "false" must be tested before the numeric parse, because Integer.parseInt("false")
			// would throw and leave the status unset instead of 101.
			if (json_SuccessInfo.getString(ConstantValue.KEY_SUCCESS).equals(ConstantValue.KEY_FALSE)) {
				baseBean.setStatus(101);
			} else if (json_SuccessInfo.getString(ConstantValue.KEY_SUCCESS).equals(ConstantValue.KEY_TURE)) {
				baseBean.setStatus(1);
			} else {
				// Any other numeric value becomes the status; a non-numeric one leaves it unset.
				baseBean.setStatus(Integer.parseInt(json_SuccessInfo.getString(ConstantValue.KEY_SUCCESS)));
			}
		} catch (JSONException e) {
			// Bad JSON leaves the status unset.
			e.printStackTrace();
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		return baseBean;
	}
}
