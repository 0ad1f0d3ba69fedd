/*
 * Submits a withdrawal request for a user, with the amount and card details, and reduces the reply
 * to a BaseBean status. The success text is matched against a fixed set of codes.
 */
package com.seltenor.sdny.doctor.conn;

import com.seltenor.sdny.doctor.bean.BaseBean;
import com.seltenor.sdny.doctor.utils.MD5Utils;

import org.json.JSONException;
import org.json.JSONObject;

import oy.sdny.core.sdnycore.main.AppParamater;
import oy.sdny.core.sdnycore.main.BaseConnect;

public class DoctorWithdrawConn extends BaseConnect {
    private String SERVER_URL = AppParamater.connectServerURL + "doctorWithdraw";
    private StringBuffer paramsStr = new StringBuffer();
    private String httpMethod = "GET";

    public DoctorWithdrawConn() {
        super.setSERVER_URL(SERVER_URL);
        super.setHttpMethod(httpMethod);
    }

    public BaseBean doctorwithdraw(String userId, String money, String cardNo, String name, String bankId, String subBranch, String httpMethod) {
        // The typed name and branch are URL-encoded; the other values are joined as given.
        paramsStr.append("userId=" + userId + "&money=" + money
                + "&cardNo=" + cardNo + "&name=" + MD5Utils.StringToURlEcode(name) + "&bankId=" + bankId + "&subBranch=" + MD5Utils.StringToURlEcode(subBranch));
        SetParamsStr(paramsStr.toString());
        BaseBean upb = new BaseBean();
        try {
            JSONObject jsonObject = new JSONObject(getResulte());
            JSONObject json = new JSONObject(jsonObject.getString("successInfo"));
            // The codes map as follows: "021" to 17, "102" to 102, "100" to 100, "true" to 1, and
            // anything else to 3. Matching is on exact text, so "21" would give 3.
            if (json.getString("success").equals("021")) {
                upb.setStatus(17);
                return upb;
            } else if (json.getString("success").equals("102")) {
                upb.setStatus(102);
                return upb;
            } else if (json.getString("success").equals("100")) {
                upb.setStatus(100);
                return upb;
            } else if (json.getString("success").equals("true")) {
                upb.setStatus(1);
            } else {
                upb.setStatus(3);
                return upb;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return upb;
    }
}
