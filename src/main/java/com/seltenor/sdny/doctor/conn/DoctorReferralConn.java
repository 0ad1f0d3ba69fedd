/*
 * Sends a referral request whose query is built from any map of key/value pairs. The reply is
 * mapped through BaseGSon into a BaseGSonBean, and status "3" is used when mapping yields null.
 */
package com.seltenor.sdny.doctor.conn;

import com.seltenor.sdny.doctor.bean.BaseGSon;
import com.seltenor.sdny.doctor.bean.BaseGSonBean;

import java.util.Map;

import oy.sdny.core.sdnycore.main.AppParamater;
import oy.sdny.core.sdnycore.main.BaseConnect;

public class DoctorReferralConn extends BaseConnect {
    private String SERVER_URL = AppParamater.connectServerURL + "DoctorReferral";
    private StringBuffer paramsStr = new StringBuffer();
    private String httpMethod = "GET";

    public DoctorReferralConn() {
        super.setSERVER_URL(SERVER_URL);
        super.setHttpMethod(httpMethod);
    }

    public BaseGSonBean getResult(Map<String, String> map, String httpMethod) {
        // A null or empty map returns a fresh bean before any parameters are set. Its status is
        // whatever BaseGSonBean starts with, not "3".
        if (map == null || map.size() <= 0) return new BaseGSonBean();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            // Keys and values are joined unencoded, each followed by "&", in the map's iteration
            // order. For example, {a=1, b=2} builds a=1&b=2&.
            paramsStr.append(entry.getKey() + "=" + entry.getValue() + "&");
        }
        // Drops the final "&", giving a=1&b=2. The map is non-empty here, so the buffer always has
        // a character to drop.
        SetParamsStr(paramsStr.toString().substring(0, paramsStr.length() - 1));

        BaseGSonBean b = BaseGSon.getInstance().getJsonStringToObject(getResulte(), BaseGSonBean.class);
        if(b == null){
            b = new BaseGSonBean();
            b.setStatus("3");
        }
        return b;
    }
}
