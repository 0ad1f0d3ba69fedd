package com.seltenor.sdny.doctor.conn;

import com.seltenor.sdny.doctor.bean.DoctorStateBean;

import org.json.JSONException;
import org.json.JSONObject;

import oy.sdny.core.sdnycore.main.AppParamater;
import oy.sdny.core.sdnycore.main.BaseConnect;

/**
 * Reads the current state of one doctor.
 */
public class GetDoctorStateConn extends BaseConnect
{
	private String SERVER_URL = AppParamater.connectServerURL
			+ "checkDoctorState";
	private StringBuffer paramsStr = new StringBuffer();
	private String httpMethod = "GET";

	public GetDoctorStateConn()
	{
		super.setSERVER_URL(SERVER_URL);
		super.setHttpMethod(httpMethod);
	}

	public DoctorStateBean getList(String doctorId, String httpMethod)
	{
		paramsStr.append("doctorId=" + doctorId);
		SetParamsStr(paramsStr.toString());
		DoctorStateBean list = new DoctorStateBean();
		try
		{
			JSONObject resulteJson = new JSONObject(getResulte());
			JSONObject successInfo = new JSONObject(
					resulteJson.getString("successInfo"));
			// The failure flag is parsed as the status. A non-numeric flag leaves it unset.
			if (!successInfo.getString("success").equals("true"))
			{
				list.setStatus(Integer.parseInt(successInfo.getString("success")));
				return list;
			}
			JSONObject obj = new JSONObject(
					resulteJson.getString("doctorStateInfo"));
			// Status 1 is set before doctorState is read, but a missing key returns 3 with no
			// state.
			list.setStatus(1);
			list.setDoctorState(obj.getString("doctorState"));
		} catch (JSONException e)
		{
			e.printStackTrace();
			list.setStatus(3);
		} catch (NumberFormatException e)
		{
			e.printStackTrace();
		}
		return list;
	}
}
