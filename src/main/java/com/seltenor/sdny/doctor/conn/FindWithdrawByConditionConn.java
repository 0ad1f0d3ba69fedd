/*
 * Queries withdrawal records by status, card number, user id, name, start, end and paging values,
 * and turns the JSON reply into a FindWithdrawByConditionList of beans. The constructor passes the
 * endpoint URL and GET to BaseConnect. findWithdrawByConditionList then builds the query string,
 * hands it to the base class with SetParamsStr, and parses what getResulte() returns. Callers
 * learn which outcome applied from the list's status: 101, 3 or 1.
 */
package com.seltenor.sdny.doctor.conn;

import com.seltenor.sdny.doctor.bean.FindWithdrawByConditionBean;
import com.seltenor.sdny.doctor.bean.FindWithdrawByConditionList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import oy.sdny.core.sdnycore.main.AppParamater;
import oy.sdny.core.sdnycore.main.BaseConnect;

public class FindWithdrawByConditionConn extends BaseConnect
{
	/**
	 * The endpoint is the shared server base URL with the action name appended, and it is fixed
	 * when the instance is created.
	 */
	private String SERVER_URL = AppParamater.connectServerURL
			+ "findWithdrawByCondition";
	private StringBuffer paramsStr = new StringBuffer();
	private String httpMethod = "GET";

	public FindWithdrawByConditionConn()
	{
		super.setSERVER_URL(SERVER_URL);
		super.setHttpMethod(httpMethod);
	}

	public FindWithdrawByConditionList findWithdrawByConditionList(
			String queryStatus, String queryCardNo, String queryUserId,
			String queryName, String queryStart, String queryEnd,
			String queryPageNow, String queryPageSize, String httpMethod)
	{
		// Each argument is concatenated as it is, so a null argument is written as the text null;
		// for example, a null queryName gives name=null.
		paramsStr.append("status=" + queryStatus + "&cardNo=" + queryCardNo
				+ "&userId=" + queryUserId + "&name=" + queryName + "&start="
				+ queryStart + "&end=" + queryEnd + "&pageNow=" + queryPageNow
				+ "&pageSize=" + queryPageSize);
		SetParamsStr(paramsStr.toString());
		FindWithdrawByConditionList list = new FindWithdrawByConditionList();
		try
		{
			JSONObject resulteJson = new JSONObject(getResulte());
			// 成功标志
			JSONObject successInfo = new JSONObject(
					resulteJson.getString("successInfo"));
			// The success flag is compared as a string. "101" gives status 101, any other value
			// except "true" gives 3, and only "true" goes on to read the list.
			if (successInfo.getString("success").equals("101"))
			{
				list.setStatus(101);
				return list;
			}
			if (!successInfo.getString("success").equals("true"))
			{
				list.setStatus(3);
				return list;
			}
			JSONArray jsonArray = new JSONArray(
					resulteJson.getString("withdrawInfoList"));
			// Status is set before the loop and length follows each bean added. A JSONException
			// on a later entry therefore still returns status 1, with only the beans parsed so far.
			list.setStatus(1);
			list.setLength(0);
			for (int i = 0; i < jsonArray.length(); i++)
			{
				// Each array entry must be a JSON object. Every field is read with getString, so
				// one missing key throws JSONException and ends the loop.
				JSONObject obj = (JSONObject) jsonArray.get(i);
				String id = obj.getString("id");
				String cardNo = obj.getString("cardNo");
				String modification = obj.getString("modification");
				String status = obj.getString("status");
				String name = obj.getString("name");
				String userId_ = obj.getString("userId");
				String money = obj.getString("money");
				String creationTime = obj.getString("creationTime");
				String realname = obj.getString("realname");
				String comments = obj.getString("comments");
				String mobile = obj.getString("mobile");
				String subBranch = obj.getString("subBranch");
				String bank = obj.getString("bank");
				FindWithdrawByConditionBean bean = new FindWithdrawByConditionBean();
				bean.setId(id);
				bean.setCardNo(cardNo);
				bean.setModification(modification);
				bean.setStatus(status);
				bean.setName(name);
				bean.setUserId(userId_);
				bean.setMoney(money);
				bean.setCreationTime(creationTime);
				bean.setRealname(realname);
				bean.setComments(comments);
				bean.setMobile(mobile);
				bean.setSubBranch(subBranch);
				bean.setBank(bank);
				list.add(bean);
				// Length counts the beans added so far; for example, after the third entry it is
				// 3.
				list.setLength(i + 1);
			}
		} catch (JSONException e)
		{
			// On a parse error the list is returned as built so far. If the failure came before
			// the status was set, the status keeps the list's default.
			e.printStackTrace();
		}
		return list;
	}
}
