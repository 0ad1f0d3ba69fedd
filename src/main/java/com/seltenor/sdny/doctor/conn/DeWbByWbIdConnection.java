/*
 * Sends a weiboId to the "deleteWeiboByWeiboId" endpoint and reports the outcome as a BaseBean
 * status: 102 and 100 pass through, other values except "true" become 3, and "true" becomes 1.
 */
package com.seltenor.sdny.doctor.conn;

import com.seltenor.sdny.doctor.bean.BaseBean;

import org.json.JSONException;
import org.json.JSONObject;

import oy.sdny.core.sdnycore.main.AppParamater;
import oy.sdny.core.sdnycore.main.BaseConnect;

/**
 * 
 * 类名称：DeWbByWbIdConnection
 * 类描述：删除我的微博
 */
public class DeWbByWbIdConnection extends BaseConnect{

private String SERVER_URL = AppParamater.connectServerURL + "deleteWeiboByWeiboId";
private StringBuffer paramsStr = new StringBuffer();
private String httpMethod = "GET";

public DeWbByWbIdConnection(){
	super.setSERVER_URL(SERVER_URL);
	super.setHttpMethod(httpMethod);
}

public BaseBean getdeletewb(String weiboid,String httpMethod){
	paramsStr.append("weiboId="+weiboid);
	SetParamsStr(paramsStr.toString());
	
	BaseBean BaseBean = new BaseBean();
	try {
		JSONObject jsonObject = new JSONObject(getResulte());
		JSONObject status = new JSONObject(jsonObject.getString("successInfo"));
		// Both numeric codes are tested before the not-"true" branch, which would otherwise turn
		// them into 3.
		if(status.getString("success").equals("102")){
			BaseBean.setStatus(102);
			return BaseBean;
		}else if(status.getString("success").equals("100")){
			BaseBean.setStatus(100);
			return BaseBean;
		}else if(!status.getString("success").equals("true")){
			BaseBean.setStatus(3);
			return BaseBean;
		}else{
			BaseBean.setStatus(1);//服务器请求成功
		}
	} catch (JSONException e) {
		// A JSON error, such as a missing successInfo, returns the bean with no status set here.
		e.printStackTrace();
	}
	return BaseBean;
}

}
