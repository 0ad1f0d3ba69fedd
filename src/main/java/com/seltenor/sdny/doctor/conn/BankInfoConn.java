/*
 * Fetches the bank list from the bankList endpoint and copies each entry's id and name into a
 * BankInfoList. No parameters are sent. Status 1 means success with the list filled; 3 means a
 * non-true reply or any JSON error.
 */
package com.seltenor.sdny.doctor.conn;

import com.seltenor.sdny.doctor.bean.BankInfoBean;
import com.seltenor.sdny.doctor.bean.BankInfoList;
import com.seltenor.sdny.doctor.comm.ConstantValue;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import oy.sdny.core.sdnycore.main.AppParamater;
import oy.sdny.core.sdnycore.main.BaseConnect;

/**
 * description:获取银行信息
 */
public class BankInfoConn extends BaseConnect {

	private String SERVER_URL=AppParamater.connectServerURL
	+ "bankList";
	//请求方法；
	private String httpMethod="GET";
	public BankInfoConn() {
		super.setSERVER_URL(SERVER_URL);
		super.setHttpMethod(httpMethod);
	}
	public BankInfoList getBankInfoList(String httpMethod){
		//将请求参数添加到请求中
		this.SetParamsStr("");
		BankInfoList bankInfoList=new BankInfoList();
		try {
			JSONObject jsonReturn=new JSONObject(this.getResulte());
			JSONObject json_success_info=new JSONObject(jsonReturn.getString(ConstantValue.KEY_SUCCESSINFO));
			// The reply must carry bankInfoList even on failure, because it is read before success
			// is checked. Without it, the catch sets status 3.
			JSONArray json_bank_list=new JSONArray(jsonReturn.getString("bankInfoList"));
			if(json_success_info.getString(ConstantValue.KEY_SUCCESS).equals(ConstantValue.KEY_TURE)){
				// Status is set to 1 before the loop, so a bad entry later sends control to the
				// catch, which overwrites it with 3 while the beans already added stay in the
				// list.
				bankInfoList.setStatus(1);
				// Length comes from the raw array before the loop, so it can exceed the number of
				// beans added if an entry fails.
				bankInfoList.setLength(json_bank_list.length());
				for(int i=0;i<json_bank_list.length();i++){
					JSONObject o=(JSONObject) json_bank_list.get(i);
					BankInfoBean bean=new BankInfoBean();
					bean.setId(o.getString("id"));
					bean.setName(o.getString("name"));
					bankInfoList.add(bean);
				}
			}else{
				bankInfoList.setStatus(3);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			bankInfoList.setStatus(3);
		}
		return bankInfoList;
}
}
