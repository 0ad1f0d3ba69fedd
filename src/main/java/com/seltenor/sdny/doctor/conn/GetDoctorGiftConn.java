/*
 * Submits a gift request for a doctor, with a gift id and the recipient's name, phone and address.
 * It returns only a status in a BaseBean: 1 when the server flag is "true", and otherwise that
 * flag as a number.
 */
package com.seltenor.sdny.doctor.conn;

import com.seltenor.sdny.doctor.bean.BaseBean;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

import oy.sdny.core.sdnycore.main.AppParamater;
import oy.sdny.core.sdnycore.main.BaseConnect;

public class GetDoctorGiftConn extends BaseConnect
{
	private String SERVER_URL = AppParamater.connectServerURL
			+ "getDoctorGift";
	private String httpMethed = "GET";
	public GetDoctorGiftConn()
	{
		super.setSERVER_URL(SERVER_URL);
		super.setHttpMethod(httpMethed);
	}
	private StringBuffer paramsStr = new StringBuffer();
	
	/**
	 * doctorId and gid are appended unencoded, unlike the three recipient fields.
	 */
	public BaseBean getList(String doctorId, String gid,String name,
			String phone,String address, String httpMethod)
	{
		// Recipient values are URL-encoded into the query string, so a null becomes "null".
		paramsStr.append("doctorId=" + doctorId+ "&gid=" + gid+"&name="+encodeParam(name)+"&phone="+encodeParam(phone)+"&address="+encodeParam(address));
		SetParamsStr(paramsStr.toString());
		BaseBean list = new BaseBean();
		try
		{
			JSONObject resulteJson = new JSONObject(getResulte());
			JSONObject successInfo = new JSONObject(
					resulteJson.getString("successInfo"));
			// Non-"true" flags are parsed as the status. A non-numeric flag leaves it unset.
			if (!successInfo.getString("success").equals("true"))
			{
				list.setStatus(Integer.parseInt(successInfo
						.getString("success")));
				return list;
			}
			list.setStatus(1);
		} catch (JSONException e)
		{
			// A parse error leaves the status at BaseBean's default.
			e.printStackTrace();
		} catch (NumberFormatException e)
		{
			e.printStackTrace();
		}
		return list;

	}

	/**
	 * Encodes with UTF-8; for example, a space becomes + and a comma becomes %2C. UTF-8 is always
	 * supported in Java, so the fallback that returns the raw text is not taken in practice.
	 */
	private static String encodeParam(String value)
	{
		try
		{
			return URLEncoder.encode(String.valueOf(value), "UTF-8");
		} catch (UnsupportedEncodingException e)
		{
			return String.valueOf(value);
		}
	}
}
