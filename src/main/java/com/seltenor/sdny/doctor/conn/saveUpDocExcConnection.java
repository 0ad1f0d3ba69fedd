/*
 * Saves a doctor's weekly, monthly and yearly prices for the exclusive service, along with its
 * active flag, and reports the outcome in a BaseBean. The status is 1 when successInfo.success is
 * "true" and 3 for any other reply or a JSON error. paramsStr is only appended to, so each
 * instance serves one call.
 */
package com.seltenor.sdny.doctor.conn;

import com.seltenor.sdny.doctor.bean.BaseBean;

import org.json.JSONException;
import org.json.JSONObject;

import oy.sdny.core.sdnycore.main.AppParamater;
import oy.sdny.core.sdnycore.main.BaseConnect;

/**
 * 设置医生专属服务的周、月、年价格
 */

public class saveUpDocExcConnection extends BaseConnect {

    private String SERVER_URL = AppParamater.connectServerURL + "saveOrUpdateDoctorExclusive";
    private StringBuffer paramsStr = new StringBuffer();
    private String httpMethod = "GET";

    public saveUpDocExcConnection() {
        super.setSERVER_URL(SERVER_URL);
        super.setHttpMethod(httpMethod);
    }

    public BaseBean saveUpDocExc(String doctorId,String weekPrice,String monthPrice,String yearPrice,String isActived,String httpMethod) {
        // All three prices and the flag are sent as given, without URL encoding. For example,
        // weekPrice=10, monthPrice=30 and yearPrice=300 appear verbatim in the query.
        paramsStr.append("doctorId=" + doctorId + "&weekPrice=" +weekPrice + "&monthPrice=" + monthPrice + "&yearPrice=" + yearPrice + "&isActived=" + isActived);
        SetParamsStr(paramsStr.toString());
        BaseBean BaseBean = new BaseBean();
        try {
            JSONObject jsonObjectdata = new JSONObject(getResulte());
            JSONObject jsonObjectdata1 = new JSONObject(jsonObjectdata.getString("successInfo"));
            // Any server code other than "true" is collapsed to 3 and not passed through.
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
}
