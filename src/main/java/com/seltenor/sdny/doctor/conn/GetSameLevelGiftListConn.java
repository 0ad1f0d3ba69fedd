/*
 * Lists the gifts of one level group from sameLevelsGift over GET and returns them as GiftBean
 * entries in a GetGiftList. The group is sent as groupid and the user as doctorId. Status tells
 * the outcome: 1 once the array is read, or the server's numeric code when success is not "true".
 */
package com.seltenor.sdny.doctor.conn;

import com.seltenor.sdny.doctor.bean.GetGiftList;
import com.seltenor.sdny.doctor.bean.GiftBean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import oy.sdny.core.sdnycore.main.AppParamater;
import oy.sdny.core.sdnycore.main.BaseConnect;

/**
 * Description : 同级别礼品兑换列表
 */
public class GetSameLevelGiftListConn extends BaseConnect {
    private String SERVER_URL = AppParamater.connectServerURL + "sameLevelsGift";
    private StringBuffer paramsStr = new StringBuffer();
    private String httpMethod = "GET";

    public GetSameLevelGiftListConn() {
        super.setSERVER_URL(SERVER_URL);
        super.setHttpMethod(httpMethod);
    }

    public GetGiftList getList(String groupId, String userId,String httpMethod) {
        paramsStr.append("groupid=" + groupId+"&doctorId="+userId);
        SetParamsStr(paramsStr.toString());
        GetGiftList getGiftList = new GetGiftList();
        try {
            JSONObject object = new JSONObject(this.getResulte());
            JSONObject successInfo = new JSONObject(object.getString("successInfo"));
            if (!successInfo.getString("success").equals("true")) {
                getGiftList.setStatus(Integer.parseInt(successInfo.getString("success")));
                return getGiftList;
            }

            JSONArray giftInfoList = new JSONArray(object.getString("giftInfoList"));
            getGiftList.setStatus(1);
            // Length is recorded before the loop, so after a JSON error partway through the array
            // it reports more items than were added.
            getGiftList.setLength(giftInfoList.length());
            for (int i = 0; i < giftInfoList.length(); i++) {
                JSONObject object2 = (JSONObject) giftInfoList.get(i);
                GiftBean giftBean = new GiftBean();

                giftBean.setId(object2.getString("id"));
                giftBean.setName(object2.getString("name"));
                giftBean.setImage(object2.getString("image"));
                giftBean.setGroupid(object2.getString("groupid"));
                giftBean.setLeastPrestige(object2.getString("leastPrestige"));
                giftBean.setConvertible(object2.getString("convertible"));
                // The server's description key is stored through setDiscription. Each gift's own
                // status goes to setStatusString, separate from the list's int status.
                giftBean.setDiscription(object2.getString("description"));
                giftBean.setStatusString(object2.getString("status"));
                getGiftList.add(giftBean);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return getGiftList;
    }
}
