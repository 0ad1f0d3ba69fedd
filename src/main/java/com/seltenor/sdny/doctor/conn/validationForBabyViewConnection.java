/*
 * Checks a parent name and bed number against the validationForBabyView endpoint and copies the
 * server's success code into a BaseBean status. The parameters are passed to the BaseConnect
 * parent before getResulte() is parsed.
 */
package com.seltenor.sdny.doctor.conn;

import com.seltenor.sdny.doctor.bean.BaseBean;

import org.json.JSONException;
import org.json.JSONObject;

import oy.sdny.core.sdnycore.main.AppParamater;
import oy.sdny.core.sdnycore.main.BaseConnect;

public class validationForBabyViewConnection extends BaseConnect{
	private String SERVER_URL = AppParamater.connectServerURL + "validationForBabyView";
	private StringBuffer paramsStr = new StringBuffer();
	private String httpMethod = "GET";
	public validationForBabyViewConnection() {
		super.setSERVER_URL(SERVER_URL);
		super.setHttpMethod(httpMethod);
	}
	
	public BaseBean validationForBabyView(String parentName,String bedNo,String httpMethod){
		// Both values are joined into the query as given, with no check for empty input.
		paramsStr.append("parentName="+parentName+"&bedNo="+bedNo);
		
		super.SetParamsStr(paramsStr.toString());

		BaseBean baseBean = new BaseBean();
		try {
			JSONObject jsonObject = new JSONObject(getResulte());
			String successInfo = jsonObject.getString("successInfo");
			JSONObject successstatus = new JSONObject(successInfo);
			
			// Each listed code (333–337, 100, 101, 102 and 301) is copied through unchanged,
			// "true" becomes 1, and any other value becomes 3. For example, "336" gives 336 while
			// "500" gives 3.
			if (successstatus.getString("success").equals("333")) {
				baseBean.setStatus(333);
			}else if (successstatus.getString("success").equals("334")) {
				baseBean.setStatus(334);
			}else if (successstatus.getString("success").equals("335")) {
				baseBean.setStatus(335);
			}else if (successstatus.getString("success").equals("336")) {
				baseBean.setStatus(336);
			}else if (successstatus.getString("success").equals("337")) {
				baseBean.setStatus(337);
			}else if (successstatus.getString("success").equals("100")) {
				baseBean.setStatus(100);
			}else if (successstatus.getString("success").equals("102")) {
				baseBean.setStatus(102);
			}else if (successstatus.getString("success").equals("101")) {
				baseBean.setStatus(101);
			}else if (successstatus.getString("success").equals("301")) {
				baseBean.setStatus(301);
			}else if(successstatus.getString("success").equals("true")){
				baseBean.setStatus(1);
			}else {
				baseBean.setStatus(3);
				
			}
			
		} catch (JSONException e) {
			// Unlike the unmatched-code case, a JSON parse failure sets no status, leaving the
			// bean's initial value.
			e.printStackTrace();
		}
		return baseBean;
	}

}
