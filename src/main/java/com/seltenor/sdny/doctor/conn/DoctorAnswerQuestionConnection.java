/*
 * Requests one page of questions for a doctor and turns the JSON reply into an
 * UnSolvedQuestionList. The constructor fixes the endpoint and the method on BaseConnect.
 * getDoctorAnswerQuestionList builds the query and passes it to SetParamsStr, then reads
 * getResulte. It parses the successInfo object and the questionInfoList array, copying each
 * entry's string fields into a bean that is added to the list.
 */
package com.seltenor.sdny.doctor.conn;

import com.seltenor.sdny.doctor.bean.UnSolvedQuestionBean;
import com.seltenor.sdny.doctor.bean.UnSolvedQuestionList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import oy.sdny.core.sdnycore.main.AppParamater;
import oy.sdny.core.sdnycore.main.BaseConnect;

public class DoctorAnswerQuestionConnection extends BaseConnect {
    /**
     * The endpoint is the shared base URL from AppParamater with the action name appended, and it
     * is fixed when the instance is built.
     */
    private String SERVER_URL = AppParamater.connectServerURL + "doctorAnswerQuestionList";
    private StringBuffer paramsStr = new StringBuffer();
    private String httpMethod = "GET";

    public DoctorAnswerQuestionConnection() {
        super.setSERVER_URL(SERVER_URL);
        super.setHttpMethod(httpMethod);

    }

    /**
     * Status is 1 with the parsed beans when success is "true", and 3 for any other success value.
     * On a JSONException the list is returned as far as it was filled, with status 3.
     */
    public UnSolvedQuestionList getDoctorAnswerQuestionList(String doctorId, String pageNow,
                                                            String pageSize, String toDoctorId, String httpMethod) {
        paramsStr.append("doctorId=" + doctorId + "&pageNow=" + pageNow + "&pageSize=" + pageSize + "&toDoctorId=" + toDoctorId);
        SetParamsStr(paramsStr.toString());
        UnSolvedQuestionList upList = new UnSolvedQuestionList();
        try {
            JSONObject jsonObject = new JSONObject(getResulte());
            JSONObject successJson = new JSONObject(jsonObject.getString("successInfo"));
            // The array is parsed before success is checked, so a reply without questionInfoList
            // ends in the catch with status 3, even when it reports failure.
            JSONArray jsonArray = new JSONArray(jsonObject.getString("questionInfoList"));
            if (successJson.getString("success").equals("true")) {
                upList.setStatus(1);
                // The length comes from the array before the loop runs, so it can be larger than
                // the number of beans added when an entry fails partway.
                upList.setLength(jsonArray.length());
                for (int i = 0; i < jsonArray.length(); i++) {
                    // The cast expects every element to be a JSON object, and every key read below
                    // must be present, because getString throws JSONException for a missing key.
                    JSONObject json = (JSONObject) jsonArray.get(i);
                    UnSolvedQuestionBean upb = new UnSolvedQuestionBean();
                    upb.setId(json.getString("id"));
                    upb.setHead(json.getString("head"));
                    upb.setSubmitTime(json.getString("submitTime"));
                    upb.setImagePath(json.getString("imagePath"));
                    upb.setQuestion(json.getString("question"));
                    upb.setIsSolved(json.getString("isSolved"));
                    upb.setPeriod(json.getString("period"));
                    upb.setToDoctorId(json.getString("toDoctorId"));
                    upb.setUserId(json.getString("userId"));
                    upb.setMobile(json.getString("mobile"));
                    upList.add(upb);
                }
            } else {
                upList.setStatus(3);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            upList.setStatus(3);
        }
        return upList;
    }
}
