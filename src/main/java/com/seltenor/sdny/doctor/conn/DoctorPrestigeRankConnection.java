/*
 * Fetches the prestige ranking shown to a doctor into a DoctorPrestigeRankList. The query carries
 * only the doctor id. On success every entry of doctorPrestigeInfoList becomes a
 * DoctorPrestigeRankBean with string fields. Other success values are stored as numeric statuses.
 */
package com.seltenor.sdny.doctor.conn;

import com.seltenor.sdny.doctor.bean.DoctorPrestigeRankBean;
import com.seltenor.sdny.doctor.bean.DoctorPrestigeRankList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import oy.sdny.core.sdnycore.main.AppParamater;
import oy.sdny.core.sdnycore.main.BaseConnect;

public class DoctorPrestigeRankConnection extends BaseConnect {
    private String SERVER_URL = AppParamater.connectServerURL + "topDoctorPrestige";
    private StringBuffer paramsStr = new StringBuffer();
    private String httpMethod = "GET";

    public DoctorPrestigeRankConnection() {
        super.setSERVER_URL(SERVER_URL);
        super.setHttpMethod(httpMethod);

    }

    public DoctorPrestigeRankList getRankList(String doctorId, String httpMethod) {
        paramsStr.append("doctorId=" + doctorId);
        SetParamsStr(paramsStr.toString());
        DoctorPrestigeRankList upList = new DoctorPrestigeRankList();
        try {
           
            JSONObject jsonObject = new JSONObject(getResulte());
            
            JSONObject oject = new JSONObject(jsonObject.getString("successInfo"));
            // This array is parsed before success is checked, so the response must carry
            // doctorPrestigeInfoList even when it reports failure. Otherwise the method ends in
            // the catch block with status 3.
            JSONArray jsonArray = new JSONArray(jsonObject.getString("doctorPrestigeInfoList"));
            if (oject.getString("success")
                    .equals("true")) {
                upList.setStatus(1);
                // The length is taken from the array before the loop, so it counts entries in the
                // reply rather than beans that were added successfully.
                upList.setLength(jsonArray.length());
                for (int i = 0; i < jsonArray.length(); i++) {
                    // Each element must be a JSON object with all five keys, or the loop stops in
                    // the JSONException catch with status 3 and keeps the beans already added.
                    JSONObject json = (JSONObject) jsonArray.get(i);
                    DoctorPrestigeRankBean upb = new DoctorPrestigeRankBean();
                    upb.setDoctorId(json.getString("doctorId"));
                    upb.setDoctorName(json.getString("doctorName"));
                    upb.setDoctorPrestige(json.getString("doctorPrestige"));
                    upb.setHead(json.getString("head"));
                    upb.setFriend(json.getString("friend"));
                    upList.add(upb);
                }
            } else {
                // A numeric code such as "101" becomes status 101. Text such as "false" throws
                // NumberFormatException, and the catch below leaves the status unset.
                upList.setStatus(Integer.parseInt(oject.getString("success")));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // Status 3 is set here, after any successful status and length, so callers should
            // check the status before they trust the length.
            upList.setStatus(3);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return upList;
    }
}
