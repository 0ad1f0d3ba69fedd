/*
 * Fetches nurse baby-view records that match a nurse id, barcode, bed number and parent name, one
 * page at a time, and turns the JSON reply into a FindBabyViewsList. The query goes to the base
 * connection over GET. A successInfo.success of "101" is copied as status 101, and "true" gives
 * status 1 and one FindBabyViewsBean per entry of babyViewInfoList. Any other value, or a JSON
 * error while parsing, gives status 3.
 */
package com.seltenor.sdny.doctor.conn;

import android.content.Context;

import com.seltenor.sdny.doctor.bean.FindBabyViewsBean;
import com.seltenor.sdny.doctor.bean.FindBabyViewsList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import oy.sdny.core.sdnycore.main.AppParamater;
import oy.sdny.core.sdnycore.main.BaseConnect;

public class FindBabyViewsConn extends BaseConnect
{

	private String SERVER_URL = AppParamater.connectServerURL+"findBabyViews";
	
	private StringBuffer paramsStr = new StringBuffer();
	
	//http方式
	private String httpMethod = "GET";
	
	public FindBabyViewsConn(Context context) {
		super.setSERVER_URL(SERVER_URL);
		super.setHttpMethod(httpMethod);
	}
	
	public FindBabyViewsList getBabyViewList(String queryNurseId ,String queryBabyBarCode ,String queryBedNo,String queryParentName,String pageNow,String httpMethod){
		
		paramsStr.append("nurseId="+queryNurseId+
				"&babyBarCode="+queryBabyBarCode+
				"&bedNo="+queryBedNo+
				"&parentName="+queryParentName+
				"&pageNow="+pageNow);

				SetParamsStr(paramsStr.toString());
				String result = getResulte();
				FindBabyViewsList fbvl = new FindBabyViewsList();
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
						JSONArray ja = new JSONArray(jo.getString("babyViewInfoList"));
						fbvl.setStatus(1);
						// The length is the array size, set before any entry is parsed. If an
						// entry throws, the loop stops with status 3, and fewer beans than this may
						// have been added.
						fbvl.setLength(ja.length());
						for(int i=0;i<ja.length();i++)
						{
							JSONObject json = (JSONObject) ja.get(i);
							String c;
							// Content holding the text "null" becomes an empty string. The other
							// fields are copied unchanged, including any "null" text.
							if(json.getString("content").equals("null"))
							{
								 c = "";
							}
							else
							{
								 c = json.getString("content");
							}
							String id = json.getString("id");						
							String nurseName = json.getString("nurseName");						
							
							// The value field holds a JSON object encoded as a string, and weight
							// and milk are read from it. An entry whose value is missing, is not
							// valid JSON, or lacks either key throws and ends parsing with status
							// 3.
							JSONObject j = new JSONObject(json.getString("value"));						
							String weight = j.getString("weight");
							String milk = j.getString("milk");						
							String bedNo = json.getString("bedNo");
							String babyBarCode = json.getString("babyBarCode");							
							String creationTime = json.getString("creationTime");
							String nurseHead = json.getString("nurseHead");							
							String modificationTime = json.getString("modificationTime");
							String nurseId = json.getString("nurseId");							
							String media = json.getString("media");
							String parentName = json.getString("parentName");	
							
							// Every field is read before the bean is built, so a bean is added
							// only when all thirteen reads succeed.
							FindBabyViewsBean bean = new FindBabyViewsBean();
							bean.setContent(c);
							bean.setId(id);
							bean.setNurseName(nurseName);
							bean.setWeight(weight);
							bean.setMilk(milk);
							bean.setBedNo(bedNo);
							bean.setBabyBarCode(babyBarCode);
							bean.setCreationTime(creationTime);
							bean.setNurseHead(nurseHead);
							bean.setModificationTime(modificationTime);
							bean.setNurseId(nurseId);
							bean.setMedia(media);
							bean.setParentName(parentName);
							
							fbvl.add(bean);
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
					fbvl.setStatus(3);
				}
				
				return fbvl;
	}
}
