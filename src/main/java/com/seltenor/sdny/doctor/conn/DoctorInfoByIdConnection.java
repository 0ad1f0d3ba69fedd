/*
 * Loads one doctor's profile by id into a DoctorInforBean and maps the success code to a status:
 * 101 is passed through, "true" becomes 1, and any other value becomes 3. Profile fields are
 * copied from the doctorInfo object. The activation, price, booking phone and score fields pass
 * through the private getString helper, which turns the text "null" into an empty string.
 */
package com.seltenor.sdny.doctor.conn;

import com.seltenor.sdny.doctor.bean.DoctorInforBean;

import org.json.JSONException;
import org.json.JSONObject;

import oy.sdny.core.sdnycore.main.AppParamater;
import oy.sdny.core.sdnycore.main.BaseConnect;

public class DoctorInfoByIdConnection extends BaseConnect {

    private String SERVER_URL = AppParamater.connectServerURL + "doctorInfoById";
    private StringBuffer paramsStr = new StringBuffer();
    private String httpMethod = "GET";

    public DoctorInfoByIdConnection() {
        super.setSERVER_URL(SERVER_URL);
        super.setHttpMethod(httpMethod);

    }

    public DoctorInforBean getDoctorInforList(String doctorId, String httpMethod) {
        // Every request also carries terminalType=2 after the doctor id.
        paramsStr.append("doctorId=" + doctorId + "&terminalType=2");
        SetParamsStr(paramsStr.toString());
        DoctorInforBean upList = new DoctorInforBean();
        try {
            JSONObject jsonObject = new JSONObject(getResulte());
            JSONObject successJson = new JSONObject(
                    jsonObject.getString("successInfo"));
            // Code 101 is checked first and returns at once, with no profile fields filled.
            if (successJson.getString("success").equals("101")) {
                upList.setStatus(101);
                return upList;
            }
            // Only the exact text "true" counts as success. Other values, including "false", fall
            // to status 3.
            if (successJson.getString("success").equals("true")) {
                upList.setStatus(1);
                // doctorInfo is parsed only on success. A missing key inside it throws
                // JSONException after status 1 is already set, and the catch does not change that
                // status, so the bean comes back partly filled.
                JSONObject json = new JSONObject(
                        jsonObject.getString("doctorInfo"));
                upList.setName(json.getString("name"));
                upList.setDoctorId(json.getString("doctorId"));
                upList.setMobile(json.getString("mobile"));
                upList.setHead(json.getString("head"));
                upList.setDepartment(json.getString("department"));
                upList.setDepartmentId(json.getString("departmentId"));
                upList.setIntroduction(json.getString("introduction"));
                upList.setJobTitle(json.getString("jobTitle"));
                upList.setTel(json.getString("tel"));
                upList.setHospital(json.getString("hospital"));
                upList.setHospitalId(json.getString("strength"));
                upList.setRealName(json.getString("realName"));
                upList.setMobile(json.getString("mobile"));
                upList.setSex(json.getString("sex"));
                // This getString is the private helper, not the JSONObject method. A value that
                // reads as "null" is stored as "".
                upList.setTelbookingIsActived(getString(json
                        .getString("telbookingIsActived")));
                upList.setConsultIsActived(getString(json
                        .getString("consultIsActived")));
                upList.setExclusiveIsActived(getString(json
                        .getString("exclusiveIsActived")));
                upList.setExclusiveWeekPrice(getString(json
                        .getString("exclusiveWeekPrice")));
                upList.setExclusiveMonthPrice(getString(json
                        .getString("exclusiveMonthPrice")));
                upList.setExclusiveYearPrice(getString(json
                        .getString("exclusiveYearPrice")));
                upList.setConsultPrice(getString(json
                        .getString("consultPrice")));
                upList.setTelbookingPrice(getString(json
                        .getString("telbookingPrice")));
                // fansSize and the fields above it skip the helper, so the text "null" is kept as
                // it is.
                upList.setFansSize(json.getString("fansSize"));
                upList.setBookingTel(getString(json.getString("bookingTel")));
                upList.setBookingTelStandby(getString(json
                        .getString("bookingTelStandby")));
                upList.setAvgScore(getString(json
                        .getString("avgScore")));
            } else {
                upList.setStatus(3);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return upList;
    }

    /**
     * Maps exactly the text "null" to an empty string and returns any other value unchanged. A
     * null argument throws NullPointerException from equals.
     */
    private String getString(String str) {
        if (str.equals("null"))
            str = "";
        return str;
    }
}
