/*
 * Saves a doctor's consultation price and whether the service is active, and reports the outcome
 * in a BaseBean. The status is 1 when successInfo.success is "true" and 3 for any other reply or a
 * JSON error. paramsStr is only appended to, so each instance serves one call.
 */
package com.seltenor.sdny.doctor.conn;

import com.seltenor.sdny.doctor.bean.BaseBean;

import org.json.JSONException;
import org.json.JSONObject;

import oy.sdny.core.sdnycore.main.AppParamater;
import oy.sdny.core.sdnycore.main.BaseConnect;

/**
 * 设置医生问答价格
 */

public class saveUpDocCousuConnection extends BaseConnect {

    private String SERVER_URL = AppParamater.connectServerURL + "saveOrUpdateDoctorCousult";
    private StringBuffer paramsStr = new StringBuffer();
    private String httpMethod = "GET";

    public saveUpDocCousuConnection() {
        super.setSERVER_URL(SERVER_URL);
        super.setHttpMethod(httpMethod);
    }

    public BaseBean saveUpDocExc(String doctorId,String price,String isActived,String httpMethod) {
        // The values are concatenated without URL encoding, so they must not contain characters
        // such as "&" or "=".
        paramsStr.append("doctorId=" + doctorId + "&price=" +price + "&isActived=" + isActived);
        SetParamsStr(paramsStr.toString());
        BaseBean BaseBean = new BaseBean();
        try {
            JSONObject jsonObjectdata = new JSONObject(getResulte());
            JSONObject jsonObjectdata1 = new JSONObject(jsonObjectdata.getString("successInfo"));
            // Every non-"true" success value, numeric or not, is collapsed to 3.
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
