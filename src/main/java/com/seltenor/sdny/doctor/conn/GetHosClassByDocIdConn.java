/*
 * Looks up the hospital class linked to a doctor from the findHospitalClass endpoint with a GET
 * request and copies the classInfo object into a DoctorHosClassBean. The query carries only
 * doctorId; the userId argument is not added to it. The bean's status reports the outcome: 1 when
 * the server answers "true", the server's numeric code otherwise, and 3 when the JSON cannot be
 * read.
 */
package com.seltenor.sdny.doctor.conn;

import com.seltenor.sdny.doctor.bean.DoctorHosClassBean;

import org.json.JSONException;
import org.json.JSONObject;

import oy.sdny.core.sdnycore.main.AppParamater;
import oy.sdny.core.sdnycore.main.BaseConnect;

public class GetHosClassByDocIdConn extends BaseConnect {
	private String SERVER_URL = AppParamater.connectServerURL
			+ "findHospitalClass";
	private StringBuffer paramsStr = new StringBuffer();
	private String httpMethod = "GET";

	public GetHosClassByDocIdConn() {
		super.setSERVER_URL(SERVER_URL);
		super.setHttpMethod(httpMethod);
	}

	public DoctorHosClassBean getList(String doctorId, String userId) {
		paramsStr.append("doctorId=" + doctorId);
		SetParamsStr(paramsStr.toString());
		DoctorHosClassBean doctorHosClassBean = new DoctorHosClassBean();
		try {
			JSONObject object = new JSONObject(this.getResulte());
			JSONObject successInfo = new JSONObject(
					object.getString("successInfo"));
			// A numeric code such as "102" becomes the status. A non-numeric code throws
			// NumberFormatException, and the status then keeps its initial value.
			if (!successInfo.getString("success").equals("true")) {
				doctorHosClassBean.setStatus(Integer.parseInt(successInfo
						.getString("success")));
				return doctorHosClassBean;
			}
			// Status is set to 1 before classInfo is parsed, so a later parse failure overwrites
			// it with 3 in the catch block.
			doctorHosClassBean.setStatus(1);
			// Keys must match the server's spelling exactly, including "deparmentName"; a missing
			// key throws and leaves the later fields unset, with status 3.
			JSONObject classInfo = new JSONObject(object.getString("classInfo"));
			doctorHosClassBean.setClassify(classInfo.getString("classify"));
			doctorHosClassBean.setDeparmentName(classInfo
					.getString("deparmentName"));
			doctorHosClassBean.setDepartmentId(classInfo
					.getString("departmentId"));
			doctorHosClassBean.setGrade(classInfo.getString("grade"));
			doctorHosClassBean.setHospitalId(classInfo.getString("hospitalId"));
			doctorHosClassBean.setHospitalName(classInfo
					.getString("hospitalName"));
			doctorHosClassBean.setTPhospitalImage(classInfo
					.getString("TPhospitalImage"));
			doctorHosClassBean.setTPhospitalInfo(classInfo
					.getString("TPhospitalInfo"));
		} catch (JSONException e) {
			e.printStackTrace();
			doctorHosClassBean.setStatus(3);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		return doctorHosClassBean;
	}
}
