/*
 * Fetches a doctor's reviews and rewards, with optional paging, into a DoctorEvaluationList. The
 * query is set through SetParamsStr, then the reply from getResulte is parsed. A success value of
 * "true" fills one bean per entry of doctorRewardInfoList. Any other success value is stored as a
 * numeric status code.
 */
package com.seltenor.sdny.doctor.conn;

import android.text.TextUtils;

import com.seltenor.sdny.doctor.bean.DoctorEvaluationBean;
import com.seltenor.sdny.doctor.bean.DoctorEvaluationList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import oy.sdny.core.sdnycore.main.AppParamater;
import oy.sdny.core.sdnycore.main.BaseConnect;

public class DoctorEvaluationListConn extends BaseConnect {
    private String SERVER_URL = AppParamater.connectServerURL + "doctorRewardAndReview";
    private StringBuffer paramsStr = new StringBuffer();
    private String httpMethod = "GET";

    public DoctorEvaluationListConn() {
        super.setSERVER_URL(SERVER_URL);
        super.setHttpMethod(httpMethod);
    }

    public DoctorEvaluationList getList(String doctorId, String pageNow, String pageSize, String httpMethod) {
        // Paging is sent only when pageNow and pageSize are both non-empty. If either is null or
        // empty, only the id goes out, for example doctorId=5.
        if (!TextUtils.isEmpty(pageNow) && !TextUtils.isEmpty(pageSize)) {
            paramsStr.append("doctorId=" + doctorId + "&pageNow=" + pageNow + "&pageSize=" + pageSize);
        } else
            paramsStr.append("doctorId=" + doctorId);
        SetParamsStr(paramsStr.toString());
        DoctorEvaluationList upList = new DoctorEvaluationList();
        try {
            JSONObject jsonObject = new JSONObject(getResulte());
            JSONObject status = new JSONObject(jsonObject.getString("successInfo"));
            if (status.getString("success").equals("true")) {
                // The array is parsed only after success is "true", so a failure reply does not
                // need to carry doctorRewardInfoList.
                JSONArray jsonArray = new JSONArray(jsonObject.getString("doctorRewardInfoList"));
                upList.setStatus(1);
                upList.setLength(jsonArray.length());
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject json = (JSONObject) jsonArray.get(i);
                    DoctorEvaluationBean upb = new DoctorEvaluationBean();
                    upb.setContent(json.getString("content"));
                    upb.setCreationTime(json.getString("creationTime"));
                    upb.setDoctorId(json.getString("doctorId"));
                    upb.setFlower(json.getString("flower"));
                    upb.setId(json.getString("id"));
                    upb.setScore(json.getString("score"));
                    upb.setUserHead(json.getString("userHead"));
                    upb.setUserId(json.getString("userId"));
                    upb.setUserName(json.getString("userName"));
                    upList.add(upb);
                }

            } else {
                // A success value other than "true" is read as a number, so "101" gives status
                // 101. Text such as "false" throws NumberFormatException, and this method then
                // sets no status.
                upList.setStatus(Integer.parseInt(status.getString("success")));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return upList;
    }
}
