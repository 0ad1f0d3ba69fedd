/*
 * Builds the query string userId, typeId and sourceId for the "collect" endpoint, hands it to
 * BaseConnect, then reads the reply's successInfo object and turns it into a BaseBean status: 100
 * when success is "100", 3 for any other value except "true", and 10 or 11 from the delorcollect
 * field when it is "true".
 */
package com.seltenor.sdny.doctor.conn;

import com.seltenor.sdny.doctor.bean.BaseBean;

import org.json.JSONException;
import org.json.JSONObject;

import oy.sdny.core.sdnycore.main.AppParamater;
import oy.sdny.core.sdnycore.main.BaseConnect;

/**
 * 
 * 类名称：CollectConnection
 * 类描述：收藏帖子
 */
public class CollectConnection extends BaseConnect {
	
	private String SERVER_URL = AppParamater.connectServerURL + "collect";
	private StringBuffer paramsStr = new StringBuffer();
	private String httpMethod = "GET";

	public CollectConnection(){
		super.setSERVER_URL(SERVER_URL);
		super.setHttpMethod(httpMethod);
	}
	
	public BaseBean gotoCollect(String userId, String typeId, String sourceId, String httpMethod){
		paramsStr.append("userId=" + userId + "&typeId=" + typeId + "&sourceId=" + sourceId);
		// SetParamsStr is called before getResulte() below, the same order every method in these
		// classes keeps.
		SetParamsStr(paramsStr.toString());
	
		BaseBean BaseBean = new BaseBean();
		try {
			JSONObject jsonObject = new JSONObject(getResulte());
			JSONObject status = new JSONObject(jsonObject.getString("successInfo"));
			// The "100" test must come before the not-"true" test, or a 100 reply would be
			// reported as 3.
			if(status.getString("success").equals("100")){
				BaseBean.setStatus(100);
				return BaseBean;
			}else if(!status.getString("success").equals("true")){
				BaseBean.setStatus(3);
				return BaseBean;
			}else{
				// 10：已取消收藏，11：已收藏
				if(status.getString("delorcollect").equals("del")){
					BaseBean.setStatus(10);
				}else{
					BaseBean.setStatus(11);
				}
			}
		} catch (JSONException e) {
			// On a JSON error the bean is returned with no status set by this method.
			e.printStackTrace();
		}
		return BaseBean;
	}
}
