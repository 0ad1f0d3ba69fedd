/*
 * Saves or updates a user's detection record by sending the user id and a JSON record string to
 * the server. The result is a BaseBean whose status is 202 when the server sends that code, 1 on
 * "true", and 3 for any other reply or a JSON error. paramsStr is only appended to, so each
 * instance serves one call.
 */
package com.seltenor.sdny.doctor.conn;

import com.seltenor.sdny.doctor.bean.BaseBean;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import oy.sdny.core.sdnycore.main.AppParamater;
import oy.sdny.core.sdnycore.main.BaseConnect;

/**
 * 编辑和修改检测记录
 */

public class saveUpDetRecConnection extends BaseConnect {

    private String SERVER_URL = AppParamater.connectServerURL + "saveOrUpdateDetectionRecord";
    private StringBuffer paramsStr = new StringBuffer();
    private String httpMethod = "GET";

    public saveUpDetRecConnection() {
        super.setSERVER_URL(SERVER_URL);
        super.setHttpMethod(httpMethod);
    }

    public BaseBean getsaveUpDetBean(String userId,String recordJsonString,String httpMethod) {
        // Both values are URL-encoded, which lets the JSON in recordJsonString keep its quotes,
        // braces and ampersands intact in the query.
        paramsStr.append("userId=" + encode(userId) + "&recordJsonString=" +encode(recordJsonString) );
        SetParamsStr(paramsStr.toString());
        BaseBean BaseBean = new BaseBean();
        try {
            JSONObject jsonObjectdata = new JSONObject(getResulte());
            JSONObject jsonObjectdata1 = new JSONObject(jsonObjectdata.getString("successInfo"));
            // Code 202 is checked first and passed through unchanged.
            if (jsonObjectdata1.getString("success").equals("202")){
                BaseBean.setStatus(202);
            }else
            if (jsonObjectdata1.getString("success").equals("true")){
                BaseBean.setStatus(1);
            } else {
                BaseBean.setStatus(3);
            }
        }
        catch (JSONException e) {
            e.printStackTrace();
            BaseBean.setStatus(3);
        }
        return BaseBean;
    }

    /**
     * The value is encoded as UTF-8 form data, for example "{" becomes "%7B". A null argument is
     * sent as the text "null".
     */
    private static String encode(String value) {
        try {
            return URLEncoder.encode(String.valueOf(value), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }
}
