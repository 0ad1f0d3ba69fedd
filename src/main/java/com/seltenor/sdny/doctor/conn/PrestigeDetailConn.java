/*
 * Lists a doctor's honour point entries as PrestigeDetailBean items in a PrestigeDetailList, each
 * with a time, a description and a point value. The constructor gives BaseConnect the URL and GET.
 * getList sends doctorId, parses the reply and fills the list. Status 1 marks success, and any
 * other success value is parsed into the status.
 */
package com.seltenor.sdny.doctor.conn;

import android.content.Context;

import com.seltenor.sdny.doctor.bean.PrestigeDetailBean;
import com.seltenor.sdny.doctor.bean.PrestigeDetailList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import oy.sdny.core.sdnycore.main.AppParamater;
import oy.sdny.core.sdnycore.main.BaseConnect;

/**
 * <h1 style="font-weight:400;">医生荣誉详情列表（无分页）</h1>
<br />
<p>
使用get方法调用<br />
参数：
<br />doctorId：医生id
返回值：
<br />String successInfo：成功信息
<br />List&lt;DoctorPrestigeInfo&gt; doctorPrestigeInfoList：
<br />String description：描述,
<br />String time：时间,
<br />String doctorPrestige：荣誉值
</p>
 */
public class PrestigeDetailConn extends BaseConnect {

	private String SERVICE_URL = AppParamater.connectServerURL + "findDoctorPrestigeDetail";
	private StringBuffer paramsStr = new StringBuffer();
	private String httpMethod = "GET";

	public PrestigeDetailConn(Context context) {
		super();
		super.setSERVER_URL(SERVICE_URL);
		super.setHttpMethod(httpMethod);
	}

	/**
	 * 获取荣誉详情列表
	 */
	public PrestigeDetailList getList(String doctorId,String httpMethod) {
		paramsStr.append("doctorId="+doctorId);
		
		SetParamsStr(paramsStr.toString());
		// 获取返回值
		JSONObject oRB;
		PrestigeDetailList data = new PrestigeDetailList();
		try {
			oRB = new JSONObject(getResulte());
			JSONObject success = new JSONObject(oRB.getString("successInfo"));
			// "true" goes on to status 1 and the list. A numeric code such as "101" becomes status
			// 101 and the list stays empty. A non-numeric value throws NumberFormatException and
			// is caught with no status set.
			if (!success.getString("success").equals("true")) {
				data.setStatus(Integer.parseInt(success.getString("success")));
				return data;
			}
			JSONArray jsonarr = new JSONArray(oRB.getString("doctorPrestigeInfoList"));
			data.setStatus(1);
			data.setLength(jsonarr.length());

			for (int i = 0; i < jsonarr.length(); i++) {
				
				JSONObject dat = (JSONObject) jsonarr.get(i);
				PrestigeDetailBean bean = new PrestigeDetailBean();
				bean.setTime(dat.getString("time"));
				bean.setDescription(dat.getString("description"));
				bean.setDoctorPrestige(dat.getString("doctorPrestige"));
				
				data.add(bean);
			}
		} catch (JSONException e) {
			// JSON errors only print the trace, so a failure after status 1 is set returns status
			// 1 with the beans read so far.
			e.printStackTrace();
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		
		return data;
	}
}
