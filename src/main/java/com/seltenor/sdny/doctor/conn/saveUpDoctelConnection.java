/*
 * Saves a doctor's telephone booking settings (price, main and standby numbers, description and
 * active flag) and reports the outcome in a BaseBean. The status is 1 when successInfo.success is
 * "true" and 3 for any other reply or a JSON error. paramsStr is only appended to, so each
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
 * 将保存修改医生电话服务接口设置医生电话预约价格，可视时间
 */

public class saveUpDoctelConnection extends BaseConnect {

    private String SERVER_URL = AppParamater.connectServerURL + "saveOrUpdateTelBooking";
    private StringBuffer paramsStr = new StringBuffer();
    private String httpMethod = "GET";

    public saveUpDoctelConnection() {
        super.setSERVER_URL(SERVER_URL);
        super.setHttpMethod(httpMethod);
    }

    public BaseBean saveUpDocTel(String doctorId,String price,String tel,String telStandby,String description,String isActived,String httpMethod) {
        // Every value is URL-encoded, so a free-text description with spaces or "&" stays in one
        // parameter. The description goes under the key "Description" with a capital D.
        paramsStr.append("doctorId=" + encode(doctorId) + "&price=" +encode(price) + "&tel=" + encode(tel) + "&telStandby=" + encode(telStandby) + "&Description=" + encode(description) + "&isActived=" + encode(isActived));
        SetParamsStr(paramsStr.toString());
        BaseBean BaseBean = new BaseBean();
        try {
            JSONObject jsonObjectdata = new JSONObject(getResulte());
            JSONObject jsonObjectdata1 = new JSONObject(jsonObjectdata.getString("successInfo"));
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
     * The value is encoded as UTF-8 form data, for example "+86 10" becomes "%2B86+10". A null
     * argument is sent as the text "null".
     */
    private static String encode(String value) {
        try {
            return URLEncoder.encode(String.valueOf(value), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }
}
