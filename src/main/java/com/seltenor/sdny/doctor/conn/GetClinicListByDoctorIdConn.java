/*
 * Loads a doctor's follow-up patients, grouped by group id and name, and returns them as a
 * MyPaintentGroupList. Each group bean holds its own list of MyPaintentInfoBean. The reply's
 * followUpListInfo array is parsed on two levels: group fields are read with getString, and the
 * patients inside each group's userList are read with optString. Status 1 means the flag was
 * "true" and the groups were read.
 */
package com.seltenor.sdny.doctor.conn;

import com.seltenor.sdny.doctor.bean.MyPaintentGroupBean;
import com.seltenor.sdny.doctor.bean.MyPaintentGroupList;
import com.seltenor.sdny.doctor.bean.MyPaintentInfoBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import oy.sdny.core.sdnycore.main.AppParamater;
import oy.sdny.core.sdnycore.main.BaseConnect;

public class GetClinicListByDoctorIdConn extends BaseConnect {
	private String SERVER_URL = AppParamater.connectServerURL
			+ "findFollowUpByDoctorId";
	private StringBuffer paramsStr = new StringBuffer();
	private String httpMethod = "GET";

	public GetClinicListByDoctorIdConn() {
		super.setSERVER_URL(SERVER_URL);
		super.setHttpMethod(httpMethod);
	}

	public MyPaintentGroupList getList(String doctorId, String httpMethod) {
		paramsStr.append("doctorId=" + doctorId);
		SetParamsStr(paramsStr.toString());
		MyPaintentGroupList list = new MyPaintentGroupList();
		try {
			JSONObject resulteJson = new JSONObject(getResulte());
			JSONObject successInfo = new JSONObject(
					resulteJson.getString("successInfo"));
			// Any flag other than "true" is parsed as the status. A non-numeric value leaves it
			// unset.
			if (!successInfo.getString("success").equals("true")) {
				list.setStatus(Integer.parseInt(successInfo
						.getString("success")));
				return list;
			}
			JSONArray jsonArray = new JSONArray(
					resulteJson.getString("followUpListInfo"));
			list.setStatus(1);
			// Length is the group count and is set before any group parses. A parse error can
			// therefore leave fewer groups than length, while status stays 1.
			list.setLength(jsonArray.length());
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject obj = (JSONObject) jsonArray.get(i);
				MyPaintentGroupBean bean = new MyPaintentGroupBean();
				String groupId = obj.getString("groupId");
				String groupName = obj.getString("groupName");
				bean.setGroupId(groupId);
				bean.setGroupName(groupName);
				// userList is read as a string and parsed into its own array. A group without that
				// key throws and ends the outer loop.
				JSONArray jsonArrayUserList = new JSONArray(
						obj.getString("userList"));
				// A fresh patient list is made for each group, so no two groups share a list
				// object.
				List<MyPaintentInfoBean> userListbean = new ArrayList<MyPaintentInfoBean>();
				for (int j = 0; j < jsonArrayUserList.length(); j++) {
					JSONObject objbean = (JSONObject) jsonArrayUserList.get(j);
					MyPaintentInfoBean userList = new MyPaintentInfoBean();
					userList.setFollowUpId(objbean.optString("followUpId"));
					userList.setUserId(objbean.optString("userId"));
					userList.setDiagnosis(objbean.optString("diagnosis"));
					userList.setUserMobile(objbean.optString("userMobile"));
					userList.setUserSex(objbean.optString("userSex"));
					userList.setUserName(objbean.optString("userName"));
					userList.setUserHospital(objbean.optString("userHospital"));
					userList.setUserBirthday(objbean.optString("userBirthday"));
					userList.setUserHead(objbean.optString("userHead"));
					userList.setUserRealname(objbean.optString("userRealname"));
					userList.setRemark(objbean.optString("remark"));
					userListbean.add(userList);
				}
				bean.setUserList(userListbean);
				// A group is added after all of its patients parse. A missing patient field
				// is read as an empty string.
				list.add(bean);
			}
		} catch (JSONException e) {
			// When a group or the reply fails to parse, the groups added so far are returned, with
			// status 1 if it had already been set.
			e.printStackTrace();
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		return list;

	}

}
