/*
 * Checks a visit code with the server and maps the reply through BaseGSon into a UserInfo. If the
 * mapping yields null, a new UserInfo with status "3" is returned instead, so the caller always
 * receives an object.
 */
package com.seltenor.sdny.doctor.conn;

import com.seltenor.sdny.doctor.bean.BaseGSon;
import com.seltenor.sdny.doctor.bean.UserInfo;

import oy.sdny.core.sdnycore.main.AppParamater;
import oy.sdny.core.sdnycore.main.BaseConnect;

public class ExistVisitedCodeConn extends BaseConnect {
    private String SERVER_URL = AppParamater.connectServerURL + "existVisitedCode";
    private StringBuffer paramsStr = new StringBuffer();
    private String httpMethod = "GET";

    public ExistVisitedCodeConn() {
        super.setSERVER_URL(SERVER_URL);
        super.setHttpMethod(httpMethod);
    }

    public UserInfo checkCode(String visitedCode, String httpMethod) {
        // The code is appended as given, without URL encoding, so any reserved characters in it
        // reach the query unchanged.
        paramsStr.append("visitedCode=" + visitedCode);
        SetParamsStr(paramsStr.toString());

        UserInfo userInfo = BaseGSon.getInstance().getJsonStringToObject(getResulte(), UserInfo.class);
        // A null mapping result, for example from a reply that is not valid JSON for UserInfo, is
        // replaced by a fresh object with status "3".
        if (userInfo == null) {
            userInfo = new UserInfo();
            userInfo.setStatus("3");
        }
        return userInfo;
    }
}
