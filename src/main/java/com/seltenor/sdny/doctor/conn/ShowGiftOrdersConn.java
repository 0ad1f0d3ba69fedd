package com.seltenor.sdny.doctor.conn;

import com.seltenor.sdny.doctor.bean.GiftDetailBean;
import com.seltenor.sdny.doctor.bean.GiftLogisticsBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import oy.sdny.core.sdnycore.main.AppParamater;
import oy.sdny.core.sdnycore.main.BaseConnect;

/**
 *@description 订单物流信息展示
 */
public class ShowGiftOrdersConn extends BaseConnect {
	private String SEVER_URL = AppParamater.connectServerURL + "showGiftOrders";
	private StringBuffer paramsStr = new StringBuffer();
	private String httpMethod = "GET";

	public ShowGiftOrdersConn() {
		super.setSERVER_URL(SEVER_URL);
		super.setHttpMethod(httpMethod);
	}

	public GiftDetailBean getList(String gid, String doctorId,
			String httpMethod) {
		paramsStr.append("gid=" + gid+"&doctorId="+doctorId);
		super.SetParamsStr(paramsStr.toString());
		GiftDetailBean data = new GiftDetailBean();
		List<GiftLogisticsBean> list = new ArrayList<GiftLogisticsBean>();
		GiftLogisticsBean giftLogisticsBean;
		try {
			JSONObject jsonObject = new JSONObject(getResulte());
			JSONObject successInfo = new JSONObject(jsonObject.getString("successInfo"));
			if (!successInfo.getString("success").equals("true")) {
				data.setStatus(Integer.parseInt(successInfo.getString("success")));
			} else {
				data.setStatus(1);
				JSONArray jsonArray = new JSONArray(jsonObject.getString("doctorGiftInfoList"));
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject item = (JSONObject) jsonArray.get(i);
					giftLogisticsBean=new GiftLogisticsBean();
					giftLogisticsBean.setTime(item.getString("time"));
					giftLogisticsBean.setStatussString(item.getString("status"));
					list.add(giftLogisticsBean);
				}
                JSONObject giftInfo=new JSONObject(jsonObject.getString("doctorGiftInfo"));
                data.setPhone(giftInfo.getString("phone"));
                data.setGiftName(giftInfo.getString("gift"));
                data.setAddress(giftInfo.getString("address"));
                data.setName(giftInfo.getString("name"));
                data.setImg(giftInfo.getString("img"));
                data.setExpress(giftInfo.getString("express"));
                data.setTelephone(giftInfo.getString("telephone"));
                data.setOrderId(giftInfo.getString("orderId"));
                data.setList(list);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			data.setStatus(3);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		return data;
	}
}
