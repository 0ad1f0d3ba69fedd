/*
 * Retrieves all state records for a doctor id from the doctorState action. It returns them as a
 * GetDoctorAllStateList of DoctorStateBean items, each holding id, doctorState and now as strings.
 * The constructor sets the URL and GET. getList builds the query, hands it to BaseConnect, and
 * parses the reply.
 */
package com.seltenor.sdny.doctor.conn;

import com.seltenor.sdny.doctor.bean.DoctorStateBean;
import com.seltenor.sdny.doctor.bean.GetDoctorAllStateList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import oy.sdny.core.sdnycore.main.AppParamater;
import oy.sdny.core.sdnycore.main.BaseConnect;

public class GetDoctorAllStateConn extends BaseConnect {
	private String SERVER_URL = AppParamater.connectServerURL + "doctorState";
	private StringBuffer paramsStr = new StringBuffer();
	private String httpMethod = "GET";

	public GetDoctorAllStateConn() {
		super.setSERVER_URL(SERVER_URL);
		super.setHttpMethod(httpMethod);
	}

	public GetDoctorAllStateList getList(String doctorId, String httpMethod) {
		paramsStr.append("doctorId=" + doctorId);
		SetParamsStr(paramsStr.toString());
		GetDoctorAllStateList list = new GetDoctorAllStateList();
		try {
			JSONObject resulteJson = new JSONObject(getResulte());
			JSONObject successInfo = new JSONObject(
					resulteJson.getString("successInfo"));
			// A non-"true" flag becomes the status via parseInt. A non-numeric flag leaves it
			// unset.
			if (!successInfo.getString("success").equals("true")) {
				list.setStatus(Integer.parseInt(successInfo
						.getString("success")));
				return list;
			}
			JSONArray jsonArray = new JSONArray(
					resulteJson.getString("doctorStateInfoList"));
			list.setStatus(1);
			// Set before the loop, so a parse error later leaves status 3 with fewer beans than
			// length.
			list.setLength(jsonArray.length());
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject objStateInfo = (JSONObject) jsonArray.get(i);
				DoctorStateBean bean = new DoctorStateBean();
				// Every key is read with getString, so an entry missing any of the three keys
				// throws and leads to status 3.
				bean.setId(objStateInfo.getString("id"));
				bean.setDoctorState(objStateInfo.getString("doctorState"));
				bean.setNow(objStateInfo.getString("now"));
				list.add(bean);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			// This is set on any JSON error, so an unreadable reply or a missing successInfo also
			// yields 3.
			list.setStatus(3);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		return list;

	}

}
