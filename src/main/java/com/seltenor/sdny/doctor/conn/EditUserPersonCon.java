/*
 * Sends a user's edited profile fields and reduces the reply to a BaseBean status: 1 when success
 * is "true", 3 for any other value. The free-text fields go through encodeParam before they are
 * joined into the query.
 */
package com.seltenor.sdny.doctor.conn;

import com.seltenor.sdny.doctor.bean.BaseBean;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

import oy.sdny.core.sdnycore.main.AppParamater;
import oy.sdny.core.sdnycore.main.BaseConnect;

public class EditUserPersonCon extends BaseConnect {
    private String SERVER_URL = AppParamater.connectServerURL + "editUserPerson";
    private StringBuffer paramsStr = new StringBuffer();
    private String httpMethod = "GET";

    public EditUserPersonCon() {
        super.setSERVER_URL(SERVER_URL);
        super.setHttpMethod(httpMethod);

    }

    public BaseBean getEditUserPerson(String userId, String address, String birthday,
                                      String constellation, String email, String head, String realname,
                                      String signature, String occupation, String sex,
                                      String bloodType, String spouseBloodType, String height, String httpMethod) {
        // Every field is always sent, even when empty, the free-text ones URL-encoded. A null
        // argument goes out as the text "null".
        paramsStr.append("userId=" + userId + "&address=" + encodeParam(address) + "&birthday="
                + birthday + "&constellation=" + constellation + "&email=" + encodeParam(email)
                + "&head=" + head + "&realname=" + encodeParam(realname) + "&signature=" + encodeParam(signature)
                + "&occupation=" + encodeParam(occupation) + "&sex=" + sex + "&bloodType=" + bloodType + "&spouseBloodType=" + spouseBloodType + "&height=" + height);

        // The full query is passed in one call before the reply is read through getResulte.
        SetParamsStr(paramsStr.toString());
        BaseBean upList = new BaseBean();
        try {
            JSONObject jsonObject = new JSONObject(getResulte());
            JSONObject json = new JSONObject(
                    jsonObject.getString("successInfo"));
            // Only the exact text "true" gives status 1. A JSON error is caught without setting
            // any status.
            if (json.getString("success").equals("true")) {
                upList.setStatus(1);
            } else {
                upList.setStatus(3);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return upList;
    }

    /**
     * Turns the value into text with String.valueOf, so null becomes "null", then encodes it as
     * UTF-8, so "a b" becomes "a+b". The catch returns the unencoded text.
     */
    private static String encodeParam(String value) {
        try {
            return URLEncoder.encode(String.valueOf(value), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return String.valueOf(value);
        }
    }
}
