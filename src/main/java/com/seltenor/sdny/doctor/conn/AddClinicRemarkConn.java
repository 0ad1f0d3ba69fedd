/*
 * Sends a new remark for a follow-up record to the updateUserRemark endpoint and maps the JSON
 * reply to a BaseBean status. The constructor registers the URL and GET with BaseConnect. getList
 * sets the query with SetParamsStr before reading getResulte, and a reply whose success is "true"
 * gives status 1.
 */
package com.seltenor.sdny.doctor.conn;

import com.seltenor.sdny.doctor.bean.BaseBean;
import com.seltenor.sdny.doctor.comm.ConstantValue;
import com.seltenor.sdny.doctor.utils.MD5Utils;

import org.json.JSONException;
import org.json.JSONObject;

import oy.sdny.core.sdnycore.main.AppParamater;
import oy.sdny.core.sdnycore.main.BaseConnect;

/**
 * description:修改随访备注信息
 * 
 */
public class AddClinicRemarkConn extends BaseConnect {

	/**
	 * 请求参数字符串
	 */
	private StringBuffer paramsStr = new StringBuffer();

	private String httpMethod = "GET";

	private String SERVER_URL = AppParamater.connectServerURL + "updateUserRemark";

	public AddClinicRemarkConn() {
		super.setSERVER_URL(SERVER_URL);
		super.setHttpMethod(httpMethod);
	}

	/**
	 * remark goes through MD5Utils.StringToURlEcode, while followUpId is appended as is. paramsStr
	 * is never cleared, so each instance should serve one call.
	 */
	public BaseBean getList(String followUpId, String remark, String httpMethod) {
		// 将参数加到一起
		paramsStr.append("followUpId=" + followUpId + "&remark=" + MD5Utils.StringToURlEcode(remark));
		// 将请求参数添加到请求中
		this.SetParamsStr(paramsStr.toString());
		BaseBean baseBean = new BaseBean();
		try {
			JSONObject jsonReturn = new JSONObject(this.getResulte());
			JSONObject json_SuccessInfo = new JSONObject(jsonReturn.getString(ConstantValue.KEY_SUCCESSINFO));
			if (json_SuccessInfo.getString(ConstantValue.KEY_SUCCESS).equals(ConstantValue.KEY_TURE)) {
				baseBean.setStatus(1);
			} else {
				// A numeric value other than "true" becomes the status unchanged; a non-numeric one
				// leaves it unset.
				baseBean.setStatus(Integer.parseInt(json_SuccessInfo.getString(ConstantValue.KEY_SUCCESS)));
			}
		} catch (JSONException e) {
			// Bad JSON or a missing key leaves the status unset.
			e.printStackTrace();
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		return baseBean;
	}
}
