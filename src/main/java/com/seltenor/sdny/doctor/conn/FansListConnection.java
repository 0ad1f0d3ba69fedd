/*
 * Requests a page of a user's fans list over GET and turns the JSON reply into a FansList.
 * getFansList builds the query from its four string arguments and hands it to the base connection.
 * It then parses the reply and maps successInfo.success to a numeric status: "200" and "101" are
 * copied as they are, "true" gives 1 plus one FansListBean per entry of userListInfo, and any
 * other value gives 3.
 */
package com.seltenor.sdny.doctor.conn;

import com.seltenor.sdny.doctor.bean.FansList;
import com.seltenor.sdny.doctor.bean.FansListBean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import oy.sdny.core.sdnycore.main.AppParamater;
import oy.sdny.core.sdnycore.main.BaseConnect;

public class FansListConnection extends BaseConnect{
	
	private String SERVER_URL = AppParamater.connectServerURL+"fansList";
	private StringBuffer paramsStr = new StringBuffer();
	private String httpMethod = "GET";
	
	public FansListConnection()
	{
		super.setSERVER_URL(SERVER_URL);
		super.setHttpMethod(httpMethod);
	}
	
	public FansList getFansList(String usId,String myId,String pageNow,String pageSize,String httpMethod)
	{
		
		paramsStr.append("userId="+usId+"&myId="+myId+"&pageNow="+pageNow+"&pageSize="+pageSize);
		SetParamsStr(paramsStr.toString());
		String result = getResulte();
		FansList fl = new FansList();
		
		try
		{
			JSONObject jo = new JSONObject(result);
			JSONObject si = new JSONObject(jo.getString("successInfo"));
			
			if(si.getString("success").equals("200"))
			{
				fl.setStatus(200);
			}
			else if(si.getString("success").equals("101"))
			{
				fl.setStatus(101);
			}
			else
			{
				if(si.getString("success").equals("true"))
				{
					JSONArray ja = new JSONArray(jo.getString("userListInfo"));
					fl.setStatus(1);
					fl.setLength(ja.length());
					
					for(int i=0;i<ja.length();i++)
					{
						JSONObject json = (JSONObject) ja.get(i);
						FansListBean b = new FansListBean();
						b.setName(json.getString("realname"));
						b.setMobile(json.getString("mobile"));
						b.setHead(json.getString("head"));
						b.setFollowerId(json.getString("followerId"));
						b.setIsFollowed(json.getString("isFollowed"));
						b.setUserId(json.getString("userId"));
						fl.add(b);
					}
				}
				else
				{
					fl.setStatus(3);
				}
			}
		}
		catch (JSONException e)
		{
			// A JSONException, such as a missing key or an entry that is not an object, is only
			// printed. The list is returned with whatever status was set before the failure, for
			// example 1 with fewer beans if an entry fails mid-loop.
			e.printStackTrace();
		}
		
		return fl;
	}

}
