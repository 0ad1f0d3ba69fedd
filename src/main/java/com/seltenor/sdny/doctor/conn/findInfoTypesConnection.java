/*
 * Fetches every information type with an empty query and returns them as name and id pairs in a
 * FindInfTpList.
 */
package com.seltenor.sdny.doctor.conn;

import com.seltenor.sdny.doctor.bean.FindInfTpBean;
import com.seltenor.sdny.doctor.bean.FindInfTpList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import oy.sdny.core.sdnycore.main.AppParamater;
import oy.sdny.core.sdnycore.main.BaseConnect;

public class findInfoTypesConnection extends BaseConnect {
	/**访问的服务器路径**/
	private String  SERVER_URL= AppParamater.connectServerURL +"findAllInformationTypes";
	/**参数路径**/
	private StringBuffer paramsStr = new StringBuffer();
	/**访问方式**/
	private String httpMethod = "GET";

	public findInfoTypesConnection() {
		super.setSERVER_URL(SERVER_URL);
		super.setHttpMethod(httpMethod);
	}

	/**
	 * httpMethod is unused, and no parameters are sent.
	 */
	public FindInfTpList geFindInfTpList(String httpMethod){
		paramsStr.append("");
		this.SetParamsStr(paramsStr.toString());
		FindInfTpList infotplist=new FindInfTpList();
		try {
			JSONObject jsonresult=new JSONObject(getResulte());
			JSONObject successInfo=new JSONObject(jsonresult.getString("successInfo"));
			// Every success value other than "true" maps to 101, with no separate 3 case, so
			// "false" gives 101. An unreadable reply or a missing successInfo gives 3 in the
			// catch.
			if(!successInfo.getString("success").equals("true")){
				infotplist.setStatus(101);
				return infotplist;
			}
			JSONArray jsoninfotplst = new JSONArray(jsonresult.getString("informationtypeInfoList"));
			infotplist.setStatus(1);
			// Status and length are set before the loop. An item missing name or id therefore
			// leaves status 3 with fewer items than length.
			infotplist.setLength(jsoninfotplst.length());
			for (int i = 0; i < jsoninfotplst.length(); i++) {
				// Each element must be a JSON object. Otherwise the cast throws
				// ClassCastException, which the catch below does not cover.
				JSONObject jsoninfotp=(JSONObject) jsoninfotplst.get(i);
				FindInfTpBean bean=new FindInfTpBean();
				bean.setName(jsoninfotp.getString("name"));
				bean.setId(jsoninfotp.getString("id"));
				infotplist.add(bean);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			infotplist.setStatus(3);
		}
		return infotplist;
	}
}
