/*
 * Sends the installed version and device details to the latest-app endpoint and fills a
 * lastestAppBean from the reply. The status becomes 700 when the server sends that code, 1 with
 * the version details copied, and 3 otherwise. paramsStr is only appended to, so each instance
 * serves one call.
 */
package com.seltenor.sdny.doctor.conn;

import com.seltenor.sdny.doctor.bean.lastestAppBean;

import org.json.JSONException;
import org.json.JSONObject;

import oy.sdny.core.sdnycore.main.AppParamater;
import oy.sdny.core.sdnycore.main.BaseConnect;

/**
 * 将供一些参数去检测是否存在到版本
 */

public class lastestAppInfoConnection extends BaseConnect {

    private String SERVER_URL = AppParamater.connectServerURL + "lastestAppInfo";
    private StringBuffer paramsStr = new StringBuffer();
    private String httpMethod = "GET";

    public lastestAppInfoConnection() {
        super.setSERVER_URL(SERVER_URL);
        super.setHttpMethod(httpMethod);
    }

    /************************************
     * 检测最新app
     */
    public lastestAppBean getlastestAppInfo(String version,String mac,String userId,String httpMethod) {
        // terminalType is always 2, and the mac value is prefixed, so "abc" is sent as
        // mac=Android_abc. None of the values are URL-encoded.
        paramsStr.append("version=" + version + "&terminalType=2&mac=" + "Android_" + mac + "&userId=" + userId);

        SetParamsStr(paramsStr.toString());
        lastestAppBean lastestAppBean = new lastestAppBean();
        try {
            JSONObject jsonObjectdata = new JSONObject(getResulte());
            JSONObject jsonObjectdata1 = new JSONObject(jsonObjectdata.getString("successInfo"));
            // For code 700 only the status is set, and no version details are read.
            if (jsonObjectdata1.getString("success").equals("700")){
                lastestAppBean.setStatus(700);
            }else if (jsonObjectdata1.getString("success").equals("true")) {
                lastestAppBean.setStatus(1);
                // The version details come from the top level of the reply, next to successInfo,
                // not from a nested object.
                lastestAppBean.setCreateDate(jsonObjectdata.getString("createDate"));
                lastestAppBean.setPath(jsonObjectdata.getString("path"));
                lastestAppBean.setDescription(jsonObjectdata.getString("description"));
                lastestAppBean.setVersion(jsonObjectdata.getString("version"));
            } else {
                lastestAppBean.setStatus(3);
            }
        }
        catch (JSONException e) {
            e.printStackTrace();
            lastestAppBean.setStatus(3);
        }
        return lastestAppBean;
    }
}
