/*
 * Fetches a doctor's totals and builds a ScoreAndFlowerBean from them. On success the score and
 * flower figures are copied as strings from the totalCountInfo object. Any other success value is
 * stored as an integer status.
 */
package com.seltenor.sdny.doctor.conn;

import com.seltenor.sdny.doctor.bean.ScoreAndFlowerBean;

import org.json.JSONException;
import org.json.JSONObject;

import oy.sdny.core.sdnycore.main.AppParamater;
import oy.sdny.core.sdnycore.main.BaseConnect;

public class DoctorFlowerAndScoreConn extends BaseConnect {
    private String SEVER_URL = AppParamater.connectServerURL + "doctorFlowerAndScore";
    private String httpMethod = "GET";
    private StringBuffer paramsStr = new StringBuffer();

    public DoctorFlowerAndScoreConn() {
        super.setSERVER_URL(SEVER_URL);
        super.setHttpMethod(httpMethod);
    }

    public ScoreAndFlowerBean getList(String doctorId, String httpMethod) {
        paramsStr.append("doctorId=" + doctorId);
        SetParamsStr(paramsStr.toString());
        ScoreAndFlowerBean upList = new ScoreAndFlowerBean();
        try {
            JSONObject jsonObject = new JSONObject(getResulte());
            JSONObject json = new JSONObject(jsonObject.getString("successInfo"));
            // totalCountInfo is parsed only when success is "true", so a failure reply does not
            // need to contain it.
            if (json.getString("success").equals("true")) {
                upList.setStatus(1);
                JSONObject strJson = new JSONObject(jsonObject.getString("totalCountInfo"));
                upList.setTotalSore(strJson.getString("totalSore"));
                upList.setAvgScore(strJson.getString("avgScore"));
                upList.setFlower(strJson.getString("flower"));
            } else {
                // A non-numeric code such as "false" lands in the NumberFormatException catch.
                // That catch, like the JSONException one, leaves the status unset.
                upList.setStatus(Integer.parseInt(json.getString("success")));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return upList;
    }
}
