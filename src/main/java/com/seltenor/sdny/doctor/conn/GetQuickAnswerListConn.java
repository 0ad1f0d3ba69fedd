/*
 * Pages through a user's quick answers of one type from getQuickAnswerByUserId over GET and maps
 * the reply onto a QuickAnswerList with BaseGSon.
 */
package com.seltenor.sdny.doctor.conn;

import com.seltenor.sdny.doctor.bean.BaseGSon;
import com.seltenor.sdny.doctor.bean.QuickAnswerList;

import oy.sdny.core.sdnycore.main.AppParamater;
import oy.sdny.core.sdnycore.main.BaseConnect;

public class GetQuickAnswerListConn extends BaseConnect {

	private String SERVER_URL = AppParamater.connectServerURL
			+ "getQuickAnswerByUserId";
	private StringBuffer paramsStr = new StringBuffer();
	private String httpMethod = "GET";

	public GetQuickAnswerListConn() {
		super.setSERVER_URL(SERVER_URL);
		super.setHttpMethod(httpMethod);
	}

	public QuickAnswerList getQuickAnswerList(int currentpageNum,
			int pagesSize, String userId, String typeId) {
		// The query lists pageNow, pageSize, userId and typeId in that order; page 2 of size 10
		// for user u1 and type t1 gives pageNow=2&pageSize=10&userId=u1&typeId=t1.
		paramsStr.append("pageNow=" + currentpageNum + "&pageSize="
				+ pagesSize + "&userId=" + userId + "&typeId=" + typeId);
		SetParamsStr(paramsStr.toString());
		String s = getResulte();
		BaseGSon gSon = BaseGSon.getInstance();
		QuickAnswerList bean = gSon.getJsonStringToObject(s,
				QuickAnswerList.class);
		// When the mapping returns null, an empty list with the string status "3" is returned
		// instead.
		if (bean == null) {
			bean = new QuickAnswerList();
			bean.setStatus("3");
		}
		return bean;

	}
}
