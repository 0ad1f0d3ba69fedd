/*
 * Requests a friend's picture from queryFriendWeiboByFriendId with a GET friendId query and
 * returns it inside a GetPhotoByFriendIdList. Only the single image string from the
 * doctorFriendsInfo object is added, so a successful list holds one entry.
 */
package com.seltenor.sdny.doctor.conn;

import com.seltenor.sdny.doctor.bean.GetPhotoByFriendIdList;

import org.json.JSONException;
import org.json.JSONObject;

import oy.sdny.core.sdnycore.main.AppParamater;
import oy.sdny.core.sdnycore.main.BaseConnect;

/**
 * Description : 通过friendId获取朋友圈图片地址
 */
public class GetPhotoByFriendIdConn extends BaseConnect {
    private String SERVER_URL = AppParamater.connectServerURL + "queryFriendWeiboByFriendId";
    private StringBuffer paramsStr = new StringBuffer();
    private String httpMethod = "GET";

    public GetPhotoByFriendIdConn() {
        super.setSERVER_URL(SERVER_URL);
        super.setHttpMethod(httpMethod);
    }

    public GetPhotoByFriendIdList getPhotoByFriendIdList(String friendId, String httpMethod) {
        paramsStr.append("friendId=" + friendId);
        SetParamsStr(paramsStr.toString());
        GetPhotoByFriendIdList getPhotoByFriendIdList = new GetPhotoByFriendIdList();
        try {
            JSONObject object = new JSONObject(this.getResulte());
            JSONObject successInfo = new JSONObject(object.getString("successInfo"));
            // A numeric code other than "true" is returned as the status, with an empty list.
            if (!successInfo.getString("success").equals("true")) {
                getPhotoByFriendIdList.setStatus(Integer.parseInt(successInfo.getString("success")));
                return getPhotoByFriendIdList;
            }
            JSONObject doctorFriendsInfo = new JSONObject(object.getString("doctorFriendsInfo"));
            getPhotoByFriendIdList.setStatus(1);
            getPhotoByFriendIdList.add(doctorFriendsInfo.getString("image"));

        } catch (JSONException e) {
            e.printStackTrace();
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return getPhotoByFriendIdList;

    }
}
