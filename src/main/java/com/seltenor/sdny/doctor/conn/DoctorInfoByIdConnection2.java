/*
 * Fetches the same doctorInfoById endpoint as DoctorInfoByIdConnection, but maps the whole reply
 * in one step through BaseGSon into DoctorInforBean2, whose status is a string.
 */
package com.seltenor.sdny.doctor.conn;

import com.seltenor.sdny.doctor.bean.BaseGSon;
import com.seltenor.sdny.doctor.bean.DoctorInforBean2;

import oy.sdny.core.sdnycore.main.AppParamater;
import oy.sdny.core.sdnycore.main.BaseConnect;

public class DoctorInfoByIdConnection2 extends BaseConnect {
    private String SERVER_URL = AppParamater.connectServerURL + "doctorInfoById";
    private StringBuffer paramsStr = new StringBuffer();
    private String httpMethod = "GET";

    public DoctorInfoByIdConnection2() {
        super.setSERVER_URL(SERVER_URL);
        super.setHttpMethod(httpMethod);

    }

    public DoctorInforBean2 getDoctorInforList(String doctorId, String httpMethod) {
        // Sends the same query as the other connection: the doctor id plus terminalType=2.
        paramsStr.append("doctorId=" + doctorId + "&terminalType=2");
        SetParamsStr(paramsStr.toString());
        DoctorInforBean2 b2 = BaseGSon.getInstance().getJsonStringToObject(getResulte(), DoctorInforBean2.class);
        // If the mapper returns null, an empty bean with status "3" replaces it, so the caller
        // always gets a non-null bean.
        if(b2 == null){
            b2 = new DoctorInforBean2();
            b2.setStatus("3");
        }
        return b2;
    }
}
