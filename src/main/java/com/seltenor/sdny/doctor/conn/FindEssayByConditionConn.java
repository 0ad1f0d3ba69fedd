/*
 * Searches articles by type, audit flags, doctor, title, department and draft flag, one page at a
 * time. The JSON reply is mapped straight onto an EssayInfoList with BaseGSon, and only the title
 * is URL-encoded before it is added to the query.
 */
package com.seltenor.sdny.doctor.conn;

import com.seltenor.sdny.doctor.bean.BaseGSon;
import com.seltenor.sdny.doctor.bean.EssayInfoList;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import oy.sdny.core.sdnycore.main.AppParamater;
import oy.sdny.core.sdnycore.main.BaseConnect;

public class FindEssayByConditionConn extends BaseConnect {

	private String	SEVER_URL	= AppParamater.connectServerURL + "findEssayByCondition";

	private String	httpMethod	= "GET";
	
	private StringBuffer paramsStr = new StringBuffer();

	public FindEssayByConditionConn() {
		super.setSERVER_URL(SEVER_URL);
		super.setHttpMethod(httpMethod);
	}

	public EssayInfoList findEssay(String typeId, String isAudited, String needAudited, String doctorId,
			String title, String pageNow, String pageSize,String departmentId,String isDraft, String httpMethod) {
		
		paramsStr.append("typeId="+typeId+"&isAudited="+isAudited+"&needAudited="+needAudited+"&doctorId="
				+doctorId+"&title="+encode(title)+"&pageNow="+pageNow+"&pageSize="+pageSize+"&departmentId="+departmentId+"&isDraft="+isDraft);
		
		SetParamsStr(paramsStr.toString());
		
		EssayInfoList filbb = BaseGSon.getInstance().getJsonStringToObject(getResulte(),
				EssayInfoList.class);
		
		// When BaseGSon yields no object, an empty list with the text status "3" is returned
		// instead of null.
		if (filbb == null) {
			filbb = new EssayInfoList();
			filbb.setStatus("3");
		}
		return filbb;
	}

	/**
	 * Encodes form-style in UTF-8, so "a b&c" becomes "a+b%26c". A null title stays null, which
	 * the query then carries as the text "null".
	 */
	private static String encode(String value) {
		if (value == null) {
			return null;
		}
		try {
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return value;
		}
	}
}
