/*
 * Looks up a doctor's follow-up patients by name and turns the JSON reply into a
 * SearchFollowUpList. When successInfo.success is "true", status becomes 1 and each entry of
 * followUpListInfo yields a SearchFollowUpBean with twelve string fields. Any other value is
 * parsed as an integer and stored as the status unchanged. JSON and number-format errors are only
 * printed, so the list may come back partly filled.
 */
package com.seltenor.sdny.doctor.conn;

import com.seltenor.sdny.doctor.bean.SearchFollowUpBean;
import com.seltenor.sdny.doctor.bean.SearchFollowUpList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import oy.sdny.core.sdnycore.main.AppParamater;
import oy.sdny.core.sdnycore.main.BaseConnect;

public class FindFollowUpByNameConn extends BaseConnect {

	private StringBuffer paramsStr = new StringBuffer();
	
	private String SERVER_URL = AppParamater.connectServerURL+"findFollowUpByName";
	
	private String httpMethod = "GET";
	
	public FindFollowUpByNameConn()
	{
		super.setSERVER_URL(SERVER_URL);
		super.setHttpMethod(httpMethod);
	}
	
	public SearchFollowUpList getList(String name,String doctorId,String httpMethod)
	{
		paramsStr.append("name="+name+"&doctorId="+doctorId);
		SetParamsStr(paramsStr.toString());
		String result = getResulte();
		SearchFollowUpList sful = new SearchFollowUpList();
		
		try {
			JSONObject jo = new JSONObject(result);
			JSONObject si = new JSONObject(jo.getString("successInfo"));
			
			if(si.getString("success").equals("true"))
			{
				JSONArray ja = new JSONArray(jo.getString("followUpListInfo"));
				sful.setStatus(1);
				// The length is the entry count from the server, set before parsing. If an entry
				// fails, fewer beans than this are added while the status stays 1.
				sful.setLength(ja.length());
				
				for(int i=0;i<ja.length();i++)
				{
					JSONObject json = (JSONObject) ja.get(i);
					SearchFollowUpBean sfb = new SearchFollowUpBean();
					
					// All twelve reads come before any setter, so a missing key stops the loop
					// before a half-filled bean is added.
					String followUpId = json.getString("followUpId");
					String groupId = json.getString("groupId");
					String diagnosis = json.getString("diagnosis");
					String groupName = json.getString("groupName");
					String userBirthday = json.getString("userBirthday");
					String userHead = json.getString("userHead");
					String userHospital = json.getString("userHospital");
					String userId = json.getString("userId");
					String userMobile = json.getString("userMobile");
					String userName = json.getString("userName");
					String userRealname = json.getString("userRealname");
					String userSex = json.getString("userSex");
					
					sfb.setFollowUpId(followUpId);
					sfb.setGroupId(groupId);
					sfb.setDiagnosis(diagnosis);
					sfb.setGroupName(groupName);
					sfb.setUserBirthday(userBirthday);
					sfb.setUserHead(userHead);
					sfb.setUserHospital(userHospital);
					sfb.setUserId(userId);
					sfb.setUserMobile(userMobile);
					sfb.setUserName(userName);
					sfb.setUserRealname(userRealname);
					sfb.setUserSex(userSex);
					
					sful.add(sfb);
				}
			}
			else
			{
				// A non-numeric status makes parseInt throw NumberFormatException. That is
				// caught below and leaves the status unset.
				int status = Integer.parseInt(si.getString("success"));
				sful.setStatus(status);
			}
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		catch (NumberFormatException e)
		{
			e.printStackTrace();
		}
		
		return sful;
	}
	
}
