/*
 * Fetches one page of baby-view records for a single nurse and converts the JSON reply into a
 * FindByNurseIdList. "101" becomes status 101, and "true" gives status 1 and one FindByNurseIdBean
 * per babyViewInfoList entry. Any other success value gives status 3. Each entry also carries a
 * count field, and content of "null" is stored as an empty string.
 */
package com.seltenor.sdny.doctor.conn;

import android.content.Context;

import com.seltenor.sdny.doctor.bean.FindByNurseIdBean;
import com.seltenor.sdny.doctor.bean.FindByNurseIdList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import oy.sdny.core.sdnycore.main.AppParamater;
import oy.sdny.core.sdnycore.main.BaseConnect;

/**
 * 给护士分页
 */
public class FindByNurseIdConn extends BaseConnect {

			private String SERVER_URL = AppParamater.connectServerURL+"findByNurseId";
			
			private StringBuffer paramsStr = new StringBuffer();
			
			//http方式
			private String httpMethod = "GET";
			
			public FindByNurseIdConn(Context context) {
				super.setSERVER_URL(SERVER_URL);
				super.setHttpMethod(httpMethod);
			}
			
			public FindByNurseIdList getBabyViewList(String queryNurseId,String pageNow,String httpMethod){
				
				paramsStr.append("nurseId="+queryNurseId+
						"&pageNow="+pageNow);

						SetParamsStr(paramsStr.toString());
						String result = getResulte();
						FindByNurseIdList fbvl = new FindByNurseIdList();
						try{
							JSONObject jo = new JSONObject(result);
							JSONObject si = new JSONObject(jo.getString("successInfo"));
							
							if(si.getString("success").equals("101")){
								fbvl.setStatus(101);
							}else if(si.getString("success").equals("true")){
								JSONArray ja = new JSONArray(jo.getString("babyViewInfoList"));
								fbvl.setStatus(1);
								// The length is the number of entries the server sent, and it is
								// set before any entry is parsed.
								fbvl.setLength(ja.length());
								for(int i=0;i<ja.length();i++){
									JSONObject json = (JSONObject) ja.get(i);
									String c;
									if(json.getString("content").equals("null")){
										 c = "";
									}else{
										 c = json.getString("content");
									}
									String id = json.getString("id");						
									String nurseName = json.getString("nurseName");	
									// count and babyBarCode are read with getString like the other
									// fields, so an entry lacking either one stops the parse.
									String count=json.getString("count");
									String babyBarCode=json.getString("babyBarCode");
									
									// weight and milk come from a nested JSON object held as a
									// string under value. An entry without it, or with either key
									// missing, throws.
									JSONObject j = new JSONObject(json.getString("value"));						
									String weight = j.getString("weight");
									String milk = j.getString("milk");						
									String bedNo = json.getString("bedNo");						
									String creationTime = json.getString("creationTime");
									String nurseHead = json.getString("nurseHead");							
									String modificationTime = json.getString("modificationTime");
									String nurseId = json.getString("nurseId");							
									String media = json.getString("media");
									String parentName = json.getString("parentName");	
									
									FindByNurseIdBean bean = new FindByNurseIdBean();
									bean.setContent(c);
									bean.setId(id);
									bean.setNurseName(nurseName);
									bean.setCount(count);
									bean.setWeight(weight);
									bean.setMilk(milk);
									bean.setBedNo(bedNo);
									bean.setCreationTime(creationTime);
									bean.setNurseHead(nurseHead);
									bean.setModificationTime(modificationTime);
									bean.setNurseId(nurseId);
									bean.setMedia(media);
									bean.setParentName(parentName);
									bean.setBabyBarCode(babyBarCode);
									
									fbvl.add(bean);
								}
							}
							else{
								fbvl.setStatus(3);
							}
						}
						catch (JSONException e){
							// The exception is only printed, and no status 3 is set. The status
							// stays 1 if the failure came inside the loop, with fewer beans than
							// the length says, or keeps the list's default if it came earlier.
							e.printStackTrace();
						}
						
						return fbvl;
			}
}
