/*
 * Loads a user's detection records for one month and groups or filters them into a HealthDateList
 * according to type. A success of "101" gives status 101, and any value other than "true" gives 3.
 * On "true", status becomes 1 and one of three paths runs. Types "201" and "301" build one
 * HealthDateDB per distinct 8-character drid prefix, and every other type keeps only the records
 * whose drtypeid equals type. Prefixes are gathered in the staff TreeMap, so groups come out in
 * ascending prefix order.
 */
package com.seltenor.sdny.doctor.conn;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.seltenor.sdny.doctor.bean.HealthDateDB;
import com.seltenor.sdny.doctor.bean.HealthDateList;
import com.seltenor.sdny.doctor.db.MDatebaseHelper;

import java.util.Iterator;
import java.util.SortedMap;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import oy.sdny.core.sdnycore.main.AppParamater;
import oy.sdny.core.sdnycore.main.BaseConnect;

public class FindRecordsConnection extends BaseConnect
{
	private String SERVER_URL = AppParamater.connectServerURL+"findRecords";
	
	private StringBuffer paramsStr = new StringBuffer();
	
	//http方式
	private String httpMethod = "GET";
	
	private Context context;
	private MDatebaseHelper mdbHelper;
	private SQLiteDatabase db;
	private SortedMap<String, String> staff;
	
	
	public FindRecordsConnection(Context context)
	{
		this.context = context;
		mdbHelper = new MDatebaseHelper(context, "myhealthdb.db3", null, 1);
		db = mdbHelper.getWritableDatabase();
		mdbHelper.close();
		staff = new TreeMap<String, String>();
		
		super.setSERVER_URL(SERVER_URL);
		super.setHttpMethod(httpMethod);
	}
	
	public HealthDateList FindRecordsCon(String userId,String oneTypeInAll,String yearMonth,String httpMethod,String type)
	{
		paramsStr.append("userId="+userId+"&oneTypeInAll="+oneTypeInAll+"&yearMonth="+yearMonth);

		SetParamsStr(paramsStr.toString());
		String result = getResulte();
		HealthDateList fbvl = new HealthDateList();
		try
		{
			JSONObject jo = new JSONObject(result);
			JSONObject si = new JSONObject(jo.getString("successInfo"));
			
			if(si.getString("success").equals("101"))
			{
				fbvl.setStatus(101);
			}
			else if(si.getString("success").equals("true"))
			{
				JSONArray ja = new JSONArray(jo.getString("detectionRecordInfoList"));
				fbvl.setStatus(1);
				
				// A prefix forms a group only when at least one of its records has drvalue "1".
				// Each drid must have at least 8 characters, or substring throws an exception that
				// the JSONException handler does not catch.
				if(type.equals("201"))
				{
					// collect the distinct 8-character record prefixes of marked entries
					for(int i=0;i<ja.length();i++)
					{
						JSONObject json = (JSONObject) ja.get(i);
						String drid = json.getString("drid");
						String drvalue = json.getString("drvalue");
						
						if(drvalue.equals("1"))
						{
							String staffId = drid.substring(0, 8);
							staff.put(staffId, staffId);
						}
					}
					
					Iterator<String> iter = staff.keySet().iterator();
					int l = 0;
					
					while(iter.hasNext())
					{
						String s = iter.next();
						l+=1;
						
						HealthDateDB bean = new HealthDateDB();
						String dsxm="";
						
						// Every record sharing the prefix joins the group, whatever its drvalue.
						// With ABCDEFGH01 (type 5, value 1) and ABCDEFGH02 (type 7, value 0), the
						// bean gets drvalue "*5*7" and drid ABCDEFGH02, the last match.
						for(int i=0;i<ja.length();i++)
						{
							JSONObject json = (JSONObject) ja.get(i);
							String drtypeid = json.getString("drtypeid");
							String drvalue = json.getString("drvalue");
							String drid = json.getString("drid");
							
							if(s.equals(drid.substring(0, 8)))
							{
								dsxm+="*"+drtypeid;
								bean.setDrvalue(dsxm);
								bean.setDrid(drid);
							}
							
							bean.setDrtype(type);
						}
						
						fbvl.add(bean);
						// The length is set on each pass, so it ends as the number of groups; when
						// there is no group it is never set.
						fbvl.setLength(l);
					}
				}
				
				// This path matches the 201 path except for the type stored in each bean.
				if(type.equals("301"))
				{
					for(int i=0;i<ja.length();i++)
					{
						JSONObject json = (JSONObject) ja.get(i);
						String drid = json.getString("drid");
						String drvalue = json.getString("drvalue");
						
						if(drvalue.equals("1"))
						{
							String staffId = drid.substring(0, 8);
							staff.put(staffId, staffId);
						}
					}
					
					Iterator<String> iter = staff.keySet().iterator();
					int l = 0;
					
					while(iter.hasNext())
					{
						String s = iter.next();
						l+=1;
						
						HealthDateDB bean = new HealthDateDB();
						String dsxm="";
						
						for(int i=0;i<ja.length();i++)
						{
							JSONObject json = (JSONObject) ja.get(i);
							String drtypeid = json.getString("drtypeid");
							String drvalue = json.getString("drvalue");
							String drid = json.getString("drid");
							
							if(s.equals(drid.substring(0, 8)))
							{
								dsxm+="*"+drtypeid;
								bean.setDrvalue(dsxm);
								bean.setDrid(drid);
							}
							
							bean.setDrtype(type);
							
						}
						
						fbvl.add(bean);
						fbvl.setLength(l);
					}
				}
				
				if(!type.equals("201")&&!type.equals("301"))
				{
					int k = 0;
					
					for(int i=0;i<ja.length();i++)
					{
						JSONObject json = (JSONObject) ja.get(i);
						HealthDateDB bean = new HealthDateDB();
						
						// All six fields are read before the type test, so a record of another
						// type that lacks one of them still ends parsing.
						String drtypeid = json.getString("drtypeid");
						String drimg = json.getString("drimg");
						String drcontent = json.getString("drcontent");
						String drvalue = json.getString("drvalue");
						String drtime = json.getString("drtime");
						String drid = json.getString("drid");
						
						if(type.equals(drtypeid))
						{
							k+=1;
							bean.setDrtype(drtypeid);
							bean.setDrvalue(drvalue);
							
							// For types ending in 401, the image replaces the value and the
							// content is kept as the sign.
							if(drtypeid.endsWith("401"))
							{
								bean.setDrvalue(drimg);
								bean.setSign(drcontent);
							}
							
							bean.setDrdate(drtime);
							bean.setDrid(drid);
							fbvl.add(bean);
						}
					}
					
					// k counts only matching records, so 3 of 10 entries with drtypeid equal to
					// type gives a length of 3.
					fbvl.setLength(k);
				}
			}
			else
			{
				fbvl.setStatus(3);
			}
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		
		return fbvl;
	}

}
