/*
 * Loads every information type name into an InforAllTypeList in one unpaged GET. A reply whose
 * success is "true" gives status 1 and one InforAllTypeBean per array element. Any other success
 * value, or any JSON error, gives status 3.
 */
package com.seltenor.sdny.doctor.conn;

import com.seltenor.sdny.doctor.bean.InforAllTypeBean;
import com.seltenor.sdny.doctor.bean.InforAllTypeList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import oy.sdny.core.sdnycore.main.AppParamater;
import oy.sdny.core.sdnycore.main.BaseConnect;

/**
 * 	查询所有资讯类型（无分页）
	使用get方法调用
	参数：无
	返回：
	String successInfo:成功信息
	List<InformationType> informationtypeInfoList：
	String name：类型名称
 */
public class InforAllTypeConnection extends BaseConnect {

	private String SERVER_URL = AppParamater.connectServerURL + "findAllInformationTypes";
	private StringBuffer paramsStr = new StringBuffer();
	private String httpMethod = "GET";

	public InforAllTypeConnection() {
		super();
		super.setSERVER_URL(SERVER_URL);
		super.setHttpMethod(httpMethod);
	}

	/**
	 * 查询所有资讯类型
	 */
	public InforAllTypeList getInforAllTypeList() {
		// Nothing is ever appended to paramsStr here, so its empty contents are passed as the
		// parameter string.
		SetParamsStr(paramsStr.toString());
		JSONObject oRB;
		InforAllTypeList data = new InforAllTypeList();
		try {
			oRB = new JSONObject(getResulte());
			JSONObject success = new JSONObject(oRB.getString("successInfo"));
			// The list is read before success is checked. A response without
			// informationtypeInfoList goes straight to the catch, which sets status 3.
			JSONArray jsonarr = new JSONArray(oRB.getString("informationtypeInfoList"));
			if (!success.getString("success").equals("true")) {
				data.setStatus(3);
				return data;
			}
			data.setStatus(1);
			data.setLength(jsonarr.length());
			
			for (int i = 0; i < jsonarr.length(); i++) {

				JSONObject dat = (JSONObject) jsonarr.get(i);
				InforAllTypeBean bean = new InforAllTypeBean();
				// Only the name key of each element is read, and any other keys in it are ignored.
				bean.setName(dat.getString("name"));
				data.add(bean);
				
			}
		} catch (JSONException e) {
			e.printStackTrace();
			data.setStatus(3);
		}

		return data;
	}

}
