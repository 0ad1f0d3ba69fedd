/*
 * Sends a groupId to the "deleteFollowUpGroup" endpoint and returns a BaseBean whose status is 1
 * for a "true" reply, or the reply's numeric code otherwise.
 */
package com.seltenor.sdny.doctor.conn;

import com.seltenor.sdny.doctor.bean.BaseBean;

import org.json.JSONException;
import org.json.JSONObject;

import oy.sdny.core.sdnycore.main.AppParamater;
import oy.sdny.core.sdnycore.main.BaseConnect;

/**
 * 
 * 类名称：DeleteFollowUpGroupConn  
 * 类描述：删除分组
 */
public class DeleteFollowUpGroupConn extends BaseConnect{
	private String SERVER_URL = AppParamater.connectServerURL + "deleteFollowUpGroup";
	private StringBuffer paramsStr = new StringBuffer();
	private String httpMethod = "GET";

	public DeleteFollowUpGroupConn(){
		super.setSERVER_URL(SERVER_URL);
		super.setHttpMethod(httpMethod);
	}

	public BaseBean getList(String groupId,String httpMethod){
		paramsStr.append("groupId="+groupId);
		SetParamsStr(paramsStr.toString());
		
		BaseBean dataListBean = new BaseBean();
		try {
			JSONObject jsonObject = new JSONObject(getResulte());
			JSONObject status = new JSONObject(jsonObject.getString("successInfo"));
			// For example, a success value of "102" yields status 102 and an early return.
			if(!status.getString("success").equals("true")){
				// A numeric code other than "true" becomes the status; a non-numeric one leaves it
				// unset.
				dataListBean.setStatus(Integer.parseInt(status.getString("success")));
				return dataListBean;
			}else{
				dataListBean.setStatus(1);//服务器请求成功
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		return dataListBean;
	}
}
