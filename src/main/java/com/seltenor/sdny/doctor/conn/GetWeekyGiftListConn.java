/*
 * Fetches the gifts a doctor can redeem and turns the JSON reply into a GetGiftList of GiftBean
 * items. The constructor gives BaseConnect the endpoint URL and GET. getList then builds the query
 * string, passes it with SetParamsStr, reads the reply text from getResulte and copies each array
 * element's six fields into a bean. Status 1 marks a parsed list, and any other success value
 * becomes the status number.
 */
package com.seltenor.sdny.doctor.conn;

import com.seltenor.sdny.doctor.bean.GetGiftList;
import com.seltenor.sdny.doctor.bean.GiftBean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import oy.sdny.core.sdnycore.main.AppParamater;
import oy.sdny.core.sdnycore.main.BaseConnect;

/**
 * 	医生可兑换礼品列表接口
	使用get方法调用
	参数： doctorId：医生id
	返回值：
	List<GiftInfo> giftInfoList：
	String id：礼品id,
	String name：礼品名称,
	String image：礼品图片,
	String groupid：分组id,
	String leastPrestige：最少荣誉值,
	String convertible:是否可兑换：“yes”可兑换，“no”不可兑换
 */
public class GetWeekyGiftListConn extends BaseConnect {
	
	private String SERVER_URL = AppParamater.connectServerURL+"convertibleGiftList";
	private StringBuffer paramsStr = new StringBuffer();
	private String httpMethod = "GET";

	public GetWeekyGiftListConn() {
		super();
		super.setSERVER_URL(SERVER_URL);
		super.setHttpMethod(httpMethod);
	}
	
	/**
	 * 获取可兑换礼品列表
	 */
	public GetGiftList getList(String doctorId,String httpMethod) {
		paramsStr.append("doctorId="+doctorId);
		SetParamsStr(paramsStr.toString());
		JSONObject oRB;
		GetGiftList data = new GetGiftList();
		try {
			oRB = new JSONObject(getResulte());
			JSONObject success = new JSONObject(oRB.getString("successInfo"));
			// Only the exact string "true" counts as success. Any other value is read as an
			// integer, so "101" yields status 101, while a non-numeric value such as "false"
			// throws NumberFormatException and no status is set.
			if (!success.getString("success").equals("true")) {
				data.setStatus(Integer.parseInt(success.getString("success")));
				return data;
			}
			JSONArray jsonarr = new JSONArray(oRB.getString("giftInfoList"));
			data.setStatus(1);
			// Length is taken from the array before the loop runs, so a JSONException on a later
			// element leaves length larger than the number of beans added.
			data.setLength(jsonarr.length());

			for (int i = 0; i < jsonarr.length(); i++) {
				
				JSONObject dat = (JSONObject) jsonarr.get(i);
				GiftBean bean = new GiftBean();
				bean.setId(dat.getString("id"));
				bean.setName(dat.getString("name"));
				bean.setImage(dat.getString("image"));
				bean.setGroupid(dat.getString("groupid"));
				bean.setLeastPrestige(dat.getString("leastPrestige"));
				bean.setConvertible(dat.getString("convertible"));

				data.add(bean);
			}
		} catch (JSONException e) {
			// A JSON error only prints the trace. The status keeps whatever was set before the
			// failure, so a fault inside the loop still returns status 1 with a partial list.
			e.printStackTrace();
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}

		return data;
	}
}
