/*
 * Loads a user's private chat history from getPrivacyHistory over GET, sending the id as the user
 * parameter. It builds a PrivateChatListList of PrivateChatListBean entries from infoList, where
 * each entry carries the contact's details and, when present, their last message. The list's
 * status reports 1 on success, the server's numeric code on a refused request, or 3 when the reply
 * cannot be parsed.
 */
package com.seltenor.sdny.doctor.conn;

import android.text.TextUtils;

import com.seltenor.sdny.doctor.bean.PrivateChatListBean;
import com.seltenor.sdny.doctor.bean.PrivateChatListList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import oy.sdny.core.sdnycore.main.AppParamater;
import oy.sdny.core.sdnycore.main.BaseConnect;

public class GetPrivateChatListConn extends BaseConnect {

	private String SERVER_URL = AppParamater.connectServerURL
			+ "getPrivacyHistory";
	private StringBuffer paramsStr = new StringBuffer();
	private String httpMethod = "GET";

	public GetPrivateChatListConn() {
		super.setSERVER_URL(SERVER_URL);
		super.setHttpMethod(httpMethod);
	}

	public PrivateChatListList getList(String userId, String httpMethod) {
		paramsStr.append("user=" + userId);
		SetParamsStr(paramsStr.toString());
		PrivateChatListList privateChatListList = new PrivateChatListList();

		try {
			JSONObject object = new JSONObject(this.getResulte());
			JSONObject successInfo = new JSONObject(
					object.getString("successInfo"));

			if (!successInfo.getString("success").equals("true")) {

				privateChatListList.setStatus(Integer.parseInt(successInfo
						.getString("success")));
				return privateChatListList;
			}

			JSONArray infoList = new JSONArray(object.getString("infoList"));
			privateChatListList.setStatus(1);
			// Length is taken from the array before the loop, so it can be larger than the number
			// of beans if parsing stops partway.
			privateChatListList.setLength(infoList.length());
			for (int i = 0; i < infoList.length(); i++) {
				JSONObject object2 = (JSONObject) infoList.get(i);
				PrivateChatListBean privateChatListBean = new PrivateChatListBean();
				// lastChat arrives as a JSON string. An empty value or the literal text "null"
				// means there is no last message, and the three message fields are then left
				// unset.
				if (!TextUtils.isEmpty(object2.getString("lastChat"))
						&& !"null".equals(object2.getString("lastChat"))) {
					// Once lastChat is present, the capitalised keys Message, MessageContentType
					// and MessageSign must all exist.
					JSONObject lastChat = new JSONObject(
							object2.getString("lastChat"));
					privateChatListBean.setMessage(lastChat
							.getString("Message"));
					privateChatListBean.setMessageContentType(lastChat
							.getString("MessageContentType"));
					privateChatListBean.setMessageSign(lastChat
							.getString("MessageSign"));
				}

				// These keys must exist in every entry; a missing one throws and stops the loop,
				// so only earlier entries are returned, with status 3.
				privateChatListBean.setPatient(object2.getString("patient"));
				privateChatListBean.setUserId(object2.getString("userId"));
				privateChatListBean.setUserName(object2.getString("userName"));
				privateChatListBean.setMedicalRecordUserId(object2
						.getString("medicalRecordUserId"));
				privateChatListBean.setHead(object2.getString("head"));
				privateChatListBean.setMobile(object2.getString("mobile"));
				privateChatListBean.setModifyDate(object2
						.getString("modifyDate"));
				privateChatListList.add(privateChatListBean);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			privateChatListList.setStatus(3);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		return privateChatListList;
	}

}
