/*
 * Asks the server for a doctor's active phone-booking periods and copies them into a
 * FindCallPeriodBean. A successInfo.success of "101" gives status 101, and anything other than
 * "true" gives 3. On "true", the four top-level fields of telBookingInfo are copied, and the
 * weekday entries are read from a nested period object held as a string inside it.
 */
package com.seltenor.sdny.doctor.conn;

import com.seltenor.sdny.doctor.bean.FindCallPeriodBean;

import org.json.JSONException;
import org.json.JSONObject;

import oy.sdny.core.sdnycore.main.AppParamater;
import oy.sdny.core.sdnycore.main.BaseConnect;

public class FindCallListConnection extends BaseConnect{
	
	private String SERVER_URL = AppParamater.connectServerURL+"findPeriodsIsActivedByDoctorId";
	private StringBuffer paramsStr = new StringBuffer();
	private String httpMethod = "GET";
	
	public FindCallListConnection()
	{
		super.setSERVER_URL(SERVER_URL);
		super.setHttpMethod(httpMethod);
	}
	
	public FindCallPeriodBean getFindCallList(String doctorId,String httpMethod)
	{
		paramsStr.append("doctorId="+doctorId);
		SetParamsStr(paramsStr.toString());
		String result = getResulte();
		FindCallPeriodBean fcpb = new FindCallPeriodBean();
		
		try
		{
			JSONObject jo = new JSONObject(result);
			JSONObject si = new JSONObject(jo.getString("successInfo"));
			
			if(si.getString("success").equals("101"))
			{
				fcpb.setStatus(101);
			}
			else if(si.getString("success").equals("true"))
			{
				JSONObject j = new JSONObject(jo.getString("telBookingInfo"));
				
				fcpb.setCreationDate(j.getString("creationDate"));
				fcpb.setDtid(j.getString("dtid"));
				fcpb.setDoctorId(j.getString("doctorId"));
				fcpb.setIsActived(j.getString("isActived"));
				
				JSONObject json = new JSONObject(j.getString("period"));
				
				// Status 1 is set only after creationDate, dtid, doctorId, isActived and the
				// period object have all been read. If any of them throws, the bean comes back
				// with those fields partly filled and no status set by this method.
				fcpb.setStatus(1);
				
				// Each of Mon, Tue, Thu, Wed, Fri present as a key in the period is copied.
				// Days that are absent stay unset.
				if(json.has("Mon"))
				{
					fcpb.setMon(json.getString("Mon"));
				}
				if(json.has("Tue"))
				{
					fcpb.setTue(json.getString("Tue"));
				}
				if(json.has("Thu"))
				{
					fcpb.setThu(json.getString("Thu"));
				}
				if(json.has("Wed"))
				{
					fcpb.setWed(json.getString("Wed"));
				}
				if(json.has("Fri"))
				{
					fcpb.setFri(json.getString("Fri"));
				}
				
			}
			else
			{
				fcpb.setStatus(3);
			}
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		
		return fcpb;
	}

}
