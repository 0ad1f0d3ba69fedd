/*
 * Fetches one friend's profile from the seeFriendDetailInfoByFriendUserId endpoint with a GET
 * request and copies the doctorFriendsInfo object into a FriendInfoBean. The constructor points
 * the BaseConnect parent at the endpoint. getFriendInfoList then builds the friendId query, reads
 * the reply through getResulte and fills the bean. The bean's status tells the caller the outcome:
 * 1 on success, the server's numeric code when the request is refused, or 3 when the reply cannot
 * be parsed.
 */
package com.seltenor.sdny.doctor.conn;

import com.seltenor.sdny.doctor.bean.FriendInfoBean;

import org.json.JSONException;
import org.json.JSONObject;

import oy.sdny.core.sdnycore.main.AppParamater;
import oy.sdny.core.sdnycore.main.BaseConnect;

/**
 * Description : 通过friendId获取好友信息
 */
public class GetFriendInfoByIdConn extends BaseConnect {

    private String SEVER_URL = AppParamater.connectServerURL + "seeFriendDetailInfoByFriendUserId";
    private String httpMethod = "GET";
    private StringBuffer paramsStr = new StringBuffer();

    public GetFriendInfoByIdConn() {
        super.setSERVER_URL(SEVER_URL);
        super.setHttpMethod(httpMethod);
    }

    public FriendInfoBean getFriendInfoList(String friendId, String httpMethod) {
        paramsStr.append("friendId=" + friendId);
        SetParamsStr(paramsStr.toString());
        FriendInfoBean friendInfoBean = new FriendInfoBean();
        try {
            JSONObject object = new JSONObject(this.getResulte());
            JSONObject successInfo = new JSONObject(object.getString("successInfo"));
            // Only the exact string "true" counts as success. Any other value is parsed as an int
            // and returned as the status, so "101" gives status 101. A non-numeric value such as
            // "false" throws NumberFormatException, which is caught below and leaves the status at
            // the bean's initial value.
            if (!successInfo.getString("success").equals("true")) {
                friendInfoBean.setStatus(Integer.parseInt(successInfo.getString("success")));
                return friendInfoBean;
            }
            JSONObject doctorFriendsInfo = new JSONObject(object.getString("doctorFriendsInfo"));
            friendInfoBean.setStatus(1);
            friendInfoBean.setHead(doctorFriendsInfo.getString("head"));
            friendInfoBean.setRealName(doctorFriendsInfo.getString("realName"));
            friendInfoBean.setJobTitle(doctorFriendsInfo.getString("jobTitle"));
            friendInfoBean.setHospital(doctorFriendsInfo.getString("hospital"));
            friendInfoBean.setDepartment(doctorFriendsInfo.getString("department"));
            friendInfoBean.setMobile(doctorFriendsInfo.getString("mobile"));

        } catch (JSONException e) {
            e.printStackTrace();
            friendInfoBean.setStatus(3);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return friendInfoBean;
    }

}
