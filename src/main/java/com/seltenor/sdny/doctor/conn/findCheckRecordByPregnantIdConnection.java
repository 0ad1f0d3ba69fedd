/*
 * Fetches the check records of one pregnant user and copies thirteen fields of each record into a
 * findCheckRecyPregIdBean that is added to the returned list. The reply's successInfo.success
 * picks the outcome: "101" gives 101, any other value but "true" gives 3, and "true" gives 1
 * before the records are read. Any JSONException, from an unreadable reply to a field missing in
 * one record, turns the status into 3.
 */
package com.seltenor.sdny.doctor.conn;

import android.content.Context;

import com.seltenor.sdny.doctor.bean.findCheckRecyPregIdBean;
import com.seltenor.sdny.doctor.bean.findCheckRecyPregIdList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import oy.sdny.core.sdnycore.main.AppParamater;
import oy.sdny.core.sdnycore.main.BaseConnect;

public class findCheckRecordByPregnantIdConnection extends BaseConnect {
	/** 访问的服务器路径 **/
	private String SERVER_URL = AppParamater.connectServerURL+ "findCheckRecordByPregnantId";
	/** 参数路径 **/
	private StringBuffer paramsStr = new StringBuffer();
	private Context context;
	/** 访问方式 **/
	private String httpMethod = "GET";

	public findCheckRecordByPregnantIdConnection(Context context) {
		this.context=context;
		super.setSERVER_URL(SERVER_URL);
		super.setHttpMethod(httpMethod);

	}

	/**
	 * userId is sent as pregnantId, and httpMethod is unused. paramsStr is never reset, so use one
	 * instance per request.
	 */
	public findCheckRecyPregIdList findCheckRecordByPregnantIdCon(String userId,
																  String httpMethod) {
		// The id is appended as it is, without URL encoding.
		paramsStr.append("pregnantId=" + userId);
		this.SetParamsStr(paramsStr.toString());
		findCheckRecyPregIdList bean = new findCheckRecyPregIdList();

			try {
				JSONObject jsonresult = new JSONObject(getResulte());
				JSONObject successInfo=new JSONObject(jsonresult.getString("successInfo"));
				// 101 is checked first, so it is the only value besides "true" that keeps a status
				// of its own.
				if(successInfo.getString("success").equals("101")){
					bean.setStatus(101);
					return bean;
				}
				if(!successInfo.getString("success").equals("true")){
					bean.setStatus(3);
					return bean;
				}
				JSONArray jsoncklst = new JSONArray(
						jsonresult.getString("checkRecordInfoList"));
				// Unlike the other list connections, no length is set here. Status 1 is set first,
				// but a missing field in a record ends parsing with status 3 and only the earlier
				// records added.
				bean.setStatus(1);
				for (int i = 0; i < jsoncklst.length(); i++) {
					// Each array element must be a JSON object. Any other element fails the cast
					// with a ClassCastException, which the JSONException catch does not handle.
					JSONObject jsonchecklst = (JSONObject) jsoncklst.get(i);
					// All thirteen fields are read before the bean is built, so a record missing
					// any of them adds nothing.
					String checkId = jsonchecklst.getString("checkId");
					String isHighRisk = jsonchecklst.getString("isHighRisk");
					String riskReasonIds = jsonchecklst.getString("riskReasonIds");
					String riskLevel = jsonchecklst.getString("riskLevel");
					String remark = jsonchecklst.getString("remark");
					String checkHospital = jsonchecklst.getString("checkHospital");
					String checkDate = jsonchecklst.getString("checkDate");
					String nextDate = jsonchecklst.getString("nextDate");
					String checkPregnant = jsonchecklst.getString("checkPregnant");
					String dueDate = jsonchecklst.getString("dueDate");
					String riskReasons = jsonchecklst.getString("riskReasons");
					String riskMark = jsonchecklst.getString("riskMark");
					String address = jsonchecklst.getString("address");

					findCheckRecyPregIdBean checkdetailBean = new findCheckRecyPregIdBean();

					checkdetailBean.setCheckId(checkId);
					checkdetailBean.setIsHighRisk(isHighRisk);
					checkdetailBean.setRiskReasonIds(riskReasonIds);
					checkdetailBean.setRiskLevel(riskLevel);
					checkdetailBean.setRemark(remark);
					checkdetailBean.setCheckHospital(checkHospital);
					checkdetailBean.setCheckDate(checkDate);
					checkdetailBean.setNextDate(nextDate);
					checkdetailBean.setCheckPregnant(checkPregnant);
					checkdetailBean.setDueDate(dueDate);
					checkdetailBean.setRiskReasons(riskReasons);
					checkdetailBean.setRiskMark(riskMark);
					checkdetailBean.setAddress(address);
					bean.add(checkdetailBean);
				}
			} catch (JSONException e) {
				e.printStackTrace();
				bean.setStatus(3);
			}

		return bean;
	}
}
