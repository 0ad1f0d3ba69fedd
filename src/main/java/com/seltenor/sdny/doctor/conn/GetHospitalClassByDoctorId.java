/*
 * Reads the hospital class of a doctor from findHospitalClass over GET and fills a
 * DoctorHosClassBean, through getBean. The doctorId becomes the query. The reply's successInfo
 * decides the status, and classInfo supplies the eight string fields.
 */
package com.seltenor.sdny.doctor.conn;

import com.seltenor.sdny.doctor.bean.DoctorHosClassBean;

import org.json.JSONException;
import org.json.JSONObject;

import oy.sdny.core.sdnycore.main.AppParamater;
import oy.sdny.core.sdnycore.main.BaseConnect;

public class GetHospitalClassByDoctorId extends BaseConnect {

	private String SERVER_URL = AppParamater.connectServerURL
			+ "findHospitalClass";
	private StringBuffer paramsStr = new StringBuffer();
	private String httpMethod = "GET";

	public GetHospitalClassByDoctorId() {
		super.setSERVER_URL(SERVER_URL);
		super.setHttpMethod(httpMethod);
	}

	public DoctorHosClassBean getBean(String doctorId, String httpMethod) {
		paramsStr.append("doctorId=" + doctorId);
		SetParamsStr(paramsStr.toString());
		DoctorHosClassBean doctorHosClassBean = new DoctorHosClassBean();
		try {
			JSONObject object = new JSONObject(this.getResulte());
			JSONObject successInfo = new JSONObject(
					object.getString("successInfo"));
			// When success is "true", the method goes on to parse classInfo. Any other value must
			// be numeric: "101" returns status 101. A non-numeric value raises
			// NumberFormatException, which leaves the status unchanged.
			if (!successInfo.getString("success").equals("true")) {
				doctorHosClassBean.setStatus(Integer.parseInt(successInfo
						.getString("success")));
				return doctorHosClassBean;
			}
			doctorHosClassBean.setStatus(1);
			// Each key is read in turn, so a missing one throws and leaves every field after it
			// unset, with status 3.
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
			// Status 3 marks a reply that was not valid JSON or that lacked a required key,
			// including successInfo itself.
			doctorHosClassBean.setStatus(3);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		return doctorHosClassBean;
	}

}
