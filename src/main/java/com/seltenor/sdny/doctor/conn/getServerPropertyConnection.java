/*
 * Reads the server properties endpoint and copies the nested serverPropertyInfo object into a
 * getServerPropertyBean. The constructor sets the endpoint and GET, and getServerPropert sends an
 * empty parameter string. The status becomes 100 when the server sends that code, 1 when the
 * properties were read, and 3 otherwise.
 */
package com.seltenor.sdny.doctor.conn;

import com.seltenor.sdny.doctor.bean.getServerPropertyBean;

import org.json.JSONException;
import org.json.JSONObject;

import oy.sdny.core.sdnycore.main.AppParamater;
import oy.sdny.core.sdnycore.main.BaseConnect;

/**
 * 获取服务器属性
 */

public class getServerPropertyConnection extends BaseConnect {

    private String SERVER_URL = AppParamater.connectServerURL + "getServerProperty";
    private StringBuffer paramsStr = new StringBuffer();
    private String httpMethod = "GET";

    public getServerPropertyConnection() {
        super.setSERVER_URL(SERVER_URL);
        super.setHttpMethod(httpMethod);
    }

    /*************************************
     * 获取服务器属性
     */
    public getServerPropertyBean getServerPropert() {
        // This request takes no parameters, so an empty string is passed.
        SetParamsStr("");
        getServerPropertyBean getServerPropertyBean = new getServerPropertyBean();
        try {
            JSONObject jsonObjectdata = new JSONObject(getResulte());
            JSONObject jsonObjectdata1 = new JSONObject(jsonObjectdata.getString("successInfo"));
            if (jsonObjectdata1.getString("success").equals("100")){
                getServerPropertyBean.setStatus(100);
            } else if (jsonObjectdata1.getString("success").equals("true")) {
                // Status 1 is set before the fields are read. If a required key is missing, the
                // catch block then overwrites it with 3.
                getServerPropertyBean.setStatus(1);
                JSONObject lastestAppObject = new JSONObject(jsonObjectdata.getString("serverPropertyInfo"));
                getServerPropertyBean.setDataBaseAddress(lastestAppObject.getString("dataBaseAddress"));
                getServerPropertyBean.setImageServerAddress(lastestAppObject.getString("imageServerAddress"));
                getServerPropertyBean.setMainServerAddress(lastestAppObject.getString("mainServerAddress"));
                getServerPropertyBean.setServerName(lastestAppObject.getString("serverName"));
                getServerPropertyBean.setOpenfireServerAddress(lastestAppObject.getString("openfireServerAddress"));
                // MSMSalt is optional. isNull is true both when the key is absent and when it is
                // JSON null, and in either case the bean's salt is left unset instead of failing
                // the whole call.
                if(!lastestAppObject.isNull("MSMSalt")){
                    getServerPropertyBean.setMSMSalt(lastestAppObject.getString("MSMSalt"));
                }
            } else {
                getServerPropertyBean.setStatus(3);
            }

        }
        catch (JSONException e) {
            // Any JSON parse failure or missing required key ends as status 3.
            getServerPropertyBean.setStatus(3);
            e.printStackTrace();
        }
        return getServerPropertyBean;
    }
}
