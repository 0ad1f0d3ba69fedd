/*
 * Creates a follow-up group for a doctor through the addFollowUpGroup endpoint and reports the
 * outcome as a BaseBean status. The constructor fixes URL and GET on BaseConnect. getList builds
 * the query with the group name encoded, passes it to SetParamsStr, then parses getResulte, giving
 * status 1 when success is "true".
 */
package com.seltenor.sdny.doctor.conn;

import com.seltenor.sdny.doctor.bean.BaseBean;
import com.seltenor.sdny.doctor.comm.ConstantValue;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

import oy.sdny.core.sdnycore.main.AppParamater;
import oy.sdny.core.sdnycore.main.BaseConnect;

/**
 * description:发布随访者
 * 
 */
public class AddFollowUpGroupConn extends BaseConnect {

	/**
	 * 请求参数字符串
	 */
	private StringBuffer paramsStr = new StringBuffer();

	private String httpMethod = "GET";

	private String SERVER_URL = AppParamater.connectServerURL + "addFollowUpGroup";

	public AddFollowUpGroupConn() {
		super.setSERVER_URL(SERVER_URL);
		super.setHttpMethod(httpMethod);
	}

	/**
	 * Only groupName is encoded; doctorId is appended as given. The buffer keeps earlier
	 * parameters, so use one instance per request.
	 */
	public BaseBean getList(String groupName, String doctorId, String httpMethod) {
		// 将参数加到一起
		paramsStr.append("groupName=" + encodeParam(groupName) + "&doctorId=" + doctorId);
		// 将请求参数添加到请求中
		this.SetParamsStr(paramsStr.toString());
		BaseBean baseBean = new BaseBean();
		try {
			JSONObject jsonReturn = new JSONObject(this.getResulte());
			JSONObject json_SuccessInfo = new JSONObject(jsonReturn.getString(ConstantValue.KEY_SUCCESSINFO));
			if (json_SuccessInfo.getString(ConstantValue.KEY_SUCCESS).equals(ConstantValue.KEY_TURE)) {
				baseBean.setStatus(1);
			} else {
				// A numeric success value becomes the status, e.g. "203" gives 203; any other
				// leaves it unset.
				baseBean.setStatus(Integer.parseInt(json_SuccessInfo.getString(ConstantValue.KEY_SUCCESS)));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		return baseBean;
	}

	/**
	 * Encodes as UTF-8 form data, e.g. "A B" becomes "A+B". UTF-8 is supported on every Java
	 * platform, so the fallback that returns the raw value is not expected to run.
	 */
	private static String encodeParam(String value) {
		try {
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return value;
		}
	}
}
