/*
 * Fetches a doctor's prestige record and builds a DoctorPrestigeBean from it. On success the
 * fields are copied as strings from doctorPrestigeInfo. A different success value is stored as a
 * numeric status, and a JSON error gives status 3.
 */
package com.seltenor.sdny.doctor.conn;

import com.seltenor.sdny.doctor.bean.DoctorPrestigeBean;

import org.json.JSONException;
import org.json.JSONObject;

import oy.sdny.core.sdnycore.main.AppParamater;
import oy.sdny.core.sdnycore.main.BaseConnect;

public class DoctorPrestigeConnection extends BaseConnect {
    private String SERVER_URL = AppParamater.connectServerURL + "doctorPrestige";
    private StringBuffer paramsStr = new StringBuffer();
    private String httpMethod = "GET";

    public DoctorPrestigeConnection() {
        super.setSERVER_URL(SERVER_URL);
        super.setHttpMethod(httpMethod);

    }

    public DoctorPrestigeBean getDoctorPrestigeList(String doctorId, String httpMethod) {
        paramsStr.append("doctorId=" + doctorId);
        SetParamsStr(paramsStr.toString());
        DoctorPrestigeBean upList = new DoctorPrestigeBean();
        try {
            JSONObject jsonObject = new JSONObject(getResulte());
            JSONObject status = new JSONObject(jsonObject.getString("successInfo"));
            if (status.getString("success").equals("true")) {
                // The detail object is parsed only after success is "true", so a failure reply
                // does not need to carry it.
                JSONObject json = new JSONObject(jsonObject.getString("doctorPrestigeInfo"));
                upList.setStatus(1);
                upList.setPrestige(json.getString("prestige"));
                upList.setDoctorId(json.getString("doctorId"));
                upList.setLastModifyTime(json.getString("lastModifyTime"));
                upList.setPrestgeGap(json.getString("prestgeGap"));
                upList.setIsused(json.getString("isused"));
                upList.setLocation(json.getString("location"));
                upList.setFriends(json.getString("friends"));
            } else {
                // A value such as "102" becomes status 102. Non-numeric text such as "false"
                // throws NumberFormatException, which is caught below without setting a status.
                upList.setStatus(Integer.parseInt(status.getString("success")));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // Only JSON errors map to status 3. Any fields copied before the error stay on the
            // bean.
            upList.setStatus(3);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return upList;
    }
}
