/*
 * Fetches a doctor's profit records and overall total into a DoctorProfitsList. The reply's
 * success code is checked for 101 first, then for "true". Only "true" reads allProfitsInfo and the
 * doctorProfitsInfoList entries. Any other value, and any JSON error, gives status 3.
 */
package com.seltenor.sdny.doctor.conn;

import com.seltenor.sdny.doctor.bean.DoctorProfitsBean;
import com.seltenor.sdny.doctor.bean.DoctorProfitsList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import oy.sdny.core.sdnycore.main.AppParamater;
import oy.sdny.core.sdnycore.main.BaseConnect;

public class DoctorProfitsConnection extends BaseConnect {
    private String SERVER_URL = AppParamater.connectServerURL + "DoctorProfits";
    private StringBuffer paramsStr = new StringBuffer();
    private String httpMethod = "GET";
    /**
     * Keeps the total from the most recent successful reply. It is copied onto the returned list
     * and stays on this instance after the call.
     */
    private String allprofits;

    public DoctorProfitsConnection() {
        super.setSERVER_URL(SERVER_URL);
        super.setHttpMethod(httpMethod);

    }

    public DoctorProfitsList getDoctorProfitsList(String doctorId, String httpMethod) {
        paramsStr.append("doctorId=" + doctorId);
        SetParamsStr(paramsStr.toString());
        DoctorProfitsList upList = new DoctorProfitsList();
        try {
            JSONObject jsonObject = new JSONObject(getResulte());
            JSONObject successJson = new JSONObject(jsonObject.getString("successInfo"));
            // Code 101 returns at once with no total and no entries.
            if (successJson.getString("success").equals("101")) {
                upList.setStatus(101);
                return upList;
            }
            if (successJson.getString("success").equals("true")) {
                // The total is stored before the entry array is parsed. If that parse fails, the
                // list keeps the total and gets status 3.
                JSONObject json1 = new JSONObject(jsonObject.getString("allProfitsInfo"));
                allprofits = json1.getString("allprofits");
                upList.setAllprofits(allprofits);
                JSONArray jsonArray = new JSONArray(jsonObject.getString("doctorProfitsInfoList"));
                // Status 1 is set before the entries are read. If a bad entry throws, the catch
                // replaces it with 3 and keeps the beans already added.
                upList.setStatus(1);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject json = (JSONObject) jsonArray.get(i);
                    DoctorProfitsBean upb = new DoctorProfitsBean();
                    upb.setCreationDate(json.getString("creationDate"));
                    upb.setDoctorName(json.getString("doctorName"));
                    upb.setProfits(json.getString("profits"));
                    upb.setUserName(json.getString("userName"));
                    upb.setProfitsType(json.getString("profitsType"));

                    upList.add(upb);
                }
            } else {
                // Every other code, including "false", gives status 3, because this path does not
                // read the code as a number.
                upList.setStatus(3);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            upList.setStatus(3);
        }
        return upList;
    }
}
