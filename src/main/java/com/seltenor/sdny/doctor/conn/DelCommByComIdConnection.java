/*
 * Deletes a comment by sending commentsId to the "deleteCommentsByCommentsId" endpoint and maps
 * successInfo.success onto a BaseBean status in the same way as the weibo delete call: 102 or 100
 * are kept, other codes except "true" become 3, and "true" becomes 1.
 */
package com.seltenor.sdny.doctor.conn;

import com.seltenor.sdny.doctor.bean.BaseBean;

import org.json.JSONException;
import org.json.JSONObject;

import oy.sdny.core.sdnycore.main.AppParamater;
import oy.sdny.core.sdnycore.main.BaseConnect;

/**
 * 
 * 类名称：DelCommByComIdConnection
 * 类描述：根据id删除某评论
 */
public class DelCommByComIdConnection extends BaseConnect{
private String SERVER_URL = AppParamater.connectServerURL + "deleteCommentsByCommentsId";
private StringBuffer paramsStr = new StringBuffer();
private String httpMethod = "GET";

public DelCommByComIdConnection(){
	super.setSERVER_URL(SERVER_URL);
	super.setHttpMethod(httpMethod);
}

public BaseBean getdeletewb(String commentsId,String httpMethod){
	paramsStr.append("commentsId="+commentsId);
	SetParamsStr(paramsStr.toString());
	
	BaseBean BaseBean = new BaseBean();
	try {
		JSONObject jsonObject = new JSONObject(getResulte());
		JSONObject status = new JSONObject(jsonObject.getString("successInfo"));
		// Order matters: both numeric codes must be checked before the catch-all not-"true"
		// branch.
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
			BaseBean.setStatus(1);
		}
	} catch (JSONException e) {
		// On a JSON error no status is set by this method.
		e.printStackTrace();
	}
	return BaseBean;
}
	
	

}
