/*
 * Logs a doctor in with mobile and password and copies the user and doctor profile from the reply
 * into a LoginBean. The constructor sets the endpoint and GET. getLoginBean URL-encodes the
 * credentials, passes the query to SetParamsStr and parses the text from getResulte. The status
 * becomes 4444 when that text is "no", 1 on success, the server's integer code when it has one,
 * and 3 otherwise. The getString helper turns JSON nulls into empty strings for each profile
 * field.
 */
package com.seltenor.sdny.doctor.conn;

import com.seltenor.sdny.doctor.bean.LoginBean;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import oy.sdny.core.sdnycore.main.AppParamater;
import oy.sdny.core.sdnycore.main.BaseConnect;

/**
 * 登錄
 */

public class loginConnection extends BaseConnect {

    private String SERVER_URL = AppParamater.connectServerURL + "login";

    private StringBuffer paramsStr = new StringBuffer();

    private String httpMethod = "GET";

    public loginConnection() {
        super.setSERVER_URL(SERVER_URL);
        super.setHttpMethod(httpMethod);
    }

    /**
     * 登陆
     */
    public LoginBean getLoginBean(String mobile, String passwd,String permission,String httpMethod) {
        String string;
        // Mobile and password are URL-encoded, and the query always sends permission=2.
        paramsStr.append("mobile=" + encode(mobile) + "&passwd=" + encode(passwd) + "&permission=2");
        SetParamsStr(paramsStr.toString());
        LoginBean loginBean = new LoginBean();
        try {
            string = getResulte();
            // The literal reply "no" is checked before any JSON parsing, so it gives status 4444
            // instead of a parse failure.
            if (string.equals("no")) {
                loginBean.setStatus(4444);
            } else {
                JSONObject jsonObjectdata = new JSONObject(string);
                JSONObject jsonObjectdata1 = new JSONObject(jsonObjectdata.getString("successInfo"));
                if (jsonObjectdata1.getString("success").equals("true")){
                    loginBean.setStatus(1);
                    JSONObject suUserInfo = new JSONObject(jsonObjectdata.getString("userInfo"));
                    // Only the date part before "T" is kept. For example, "1980-05-01T00:00:00"
                    // becomes "1980-05-01", and a value without "T" is stored unchanged.
                    if (getString(suUserInfo,"birthday").contains("T")) {
                        loginBean.setBirthday(getString(suUserInfo,"birthday").split("T")[0]);
                    }else {
                        loginBean.setBirthday(getString(suUserInfo,"birthday"));
                    }
                    loginBean.setOccupation((getString(suUserInfo,"occupation")));
                    loginBean.setConstellation(getString(suUserInfo,"constellation"));
                    loginBean.setState((getString(suUserInfo,"status")));
                    loginBean.setPermission((getString(suUserInfo,"permission")));
                    loginBean.setCreationDate((getString(suUserInfo,"creationDate")));
                    loginBean.setAddress((getString(suUserInfo,"address")));
                    loginBean.setName((getString(suUserInfo,"name")));
                    loginBean.setModificationDate((getString(suUserInfo,"modificationDate")));
                    loginBean.setSignature((getString(suUserInfo,"signature")));
                    loginBean.setMobile((getString(suUserInfo,"mobile")));
                    loginBean.setRealname((getString(suUserInfo,"realname")));
                    loginBean.setEmail((getString(suUserInfo,"email")));
                    loginBean.setHead((getString(suUserInfo,"head")));
                    loginBean.setUserId((getString(suUserInfo,"userId")));
                    loginBean.setSex((getString(suUserInfo,"sex")));

                    // doctorInfo is required on success. If it is missing, JSONException gives
                    // status 3 even though status 1 and the user fields were already set.
                    JSONObject jsonObjectdoctorInfo = new JSONObject(jsonObjectdata.getString("doctorInfo"));
                    loginBean.setHospital(getString(jsonObjectdoctorInfo,"hospital"));
                    loginBean.setHospitalId((getString(jsonObjectdoctorInfo,"hospitalId")));
                    loginBean.setDepartmentId((getString(jsonObjectdoctorInfo,"departmentId")));
                    loginBean.setDepartment((getString(jsonObjectdoctorInfo,"department")));
                    loginBean.setJobTitleId((getString(jsonObjectdoctorInfo,"jobTitleId")));
                    loginBean.setJobTitle((getString(jsonObjectdoctorInfo,"jobTitle")));
                    loginBean.setIntroduction((getString(jsonObjectdoctorInfo,"introduction")));
                    loginBean.setTel((getString(jsonObjectdoctorInfo,"tel")));
                    loginBean.setStrength(getString(jsonObjectdoctorInfo,"strength"));
                }
                else {
                    try {
                        // A numeric code such as "401" becomes that status. Non-numeric text makes
                        // parseInt throw, which gives 3.
                        loginBean.setStatus(Integer.parseInt(jsonObjectdata1.getString("success")));
                    }catch (Exception e){
                        loginBean.setStatus(3);
                        e.printStackTrace();
                    }
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
            loginBean.setStatus(3);
        }

        return loginBean;
    }

    /**
     * The value is encoded as UTF-8 form data, so "a b&c" becomes "a+b%26c". String.valueOf makes
     * a null argument the text "null".
     */
    private static String encode(String value) {
        try {
            return URLEncoder.encode(String.valueOf(value), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }

    /*
    判断JSONObject，如果为null的话就赋值为空
     */
    private String getString(JSONObject jsonObject, String s) throws JSONException {
        // A JSON null, which getString returns as "null", and the literal text "null" both become
        // "". A missing key still throws JSONException to the caller.
        if (jsonObject.getString(s).equals("null")) {
            return "";
        }else {
            return jsonObject.getString(s);
        }
    }
}
