/*
 * Fetches the page of questions put to a doctor and turns the JSON reply into a FindQByUserIdList
 * of FindByUserIdBean entries. The constructor sets the endpoint and GET on BaseConnect.
 * getfindQuToDoc builds the query string, passes it in with SetParamsStr, then parses the text
 * returned by getResulte. The list's status ends as 1 on success, as the server's success code
 * when that code is an integer, or as 3 otherwise. paramsStr is only appended to and never
 * cleared, so each instance builds the query for one call.
 */
package com.seltenor.sdny.doctor.conn;

import android.text.TextUtils;

import com.seltenor.sdny.doctor.bean.FindByUserIdBean;
import com.seltenor.sdny.doctor.bean.FindQByUserIdList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import oy.sdny.core.sdnycore.main.AppParamater;
import oy.sdny.core.sdnycore.main.BaseConnect;

/**
 * 查找向该医生进行提问的问题列表
 */

public class findQuToDocCon extends BaseConnect {

    private String SERVER_URL = AppParamater.connectServerURL + "findQuestionsToDoctor";
    private StringBuffer paramsStr = new StringBuffer();
    private String httpMethod = "GET";

    public findQuToDocCon () {
        super.setSERVER_URL(SERVER_URL);
        super.setHttpMethod(httpMethod);
    }

    /*************************************
     * 获取医生获取问答列表
     */
    public FindQByUserIdList getfindQuToDoc(String doctorId, String departmentId, String status, String isFree,String pageNow, String httpMethod) {
        // isFree为"3"时不按是否免费筛选，也不指定每页数量
        if(isFree.equals("3")){
            // isFree must not be null because equals is called on it. For example, doctorId=7,
            // departmentId=2, status=1 and pageNow=1 give
            // doctorId=7&departmentId=2&status=1&pageNow=1. No value is URL-encoded.
            paramsStr.append("doctorId=" + doctorId + "&departmentId=" + departmentId + "&status=" + status + "&pageNow="
                    + pageNow);
        }else{
            // Any isFree other than "3" is sent as given, together with a fixed pageSize of 25.
            paramsStr.append("doctorId=" + doctorId + "&departmentId=" + departmentId + "&status=" + status
                    + "&isFree=" + isFree + "&pageNow=" + pageNow + "&pageSize=25");
        }
        SetParamsStr(paramsStr.toString());
        FindQByUserIdList questionList = new FindQByUserIdList();
        // The requested isFree is stored before parsing, so it is on the result even when the
        // request fails.
        questionList.setReIsFree(isFree);
        try {
            JSONObject jsonObjectdata = new JSONObject(getResulte());
            // successInfo is read as text and parsed again, which works whether the server sends
            // it as a nested object or as a JSON string.
            JSONObject jsonObjectdata1 = new JSONObject(jsonObjectdata.getString("successInfo"));
            // Only the exact string "true" counts as success. The question array is read from the
            // top-level object, not from successInfo.
            if (jsonObjectdata1.getString("success").equals("true")){
                JSONArray array = new JSONArray(jsonObjectdata.getString("questionInfoList"));
                questionList.setStatus(1);
                questionList.setLength(array.length());
                // Every field is read with getString. If one entry lacks a key, JSONException
                // jumps to status 3, and the entries already added stay in the list.
                for (int i=0;i<array.length();i++) {
                    JSONObject lastestAppObject =(JSONObject)array.get(i);
                    FindByUserIdBean findByUserIdBean = new FindByUserIdBean();
                    findByUserIdBean.setSex(lastestAppObject.getString("sex"));
                    findByUserIdBean.setQuestionId(lastestAppObject.getString("questionId"));
                    findByUserIdBean.setStatus(lastestAppObject.getString("status"));
                    // Statuses 0–3 and 8 get priority 1, and statuses 4–6 and 9 get priority 2.
                    // Any other status, such as "7", matches no case, so setPriority is not called
                    // for that bean.
                    switch (lastestAppObject.getString("status")) {
                        case "0":
                        case "1":
                        case "2":
                        case "3":
                        case "8":
                            findByUserIdBean.setPriority(1);
                            break;
                        case "4":
                        case "5":
                        case "6":
                        case "9":
                            findByUserIdBean.setPriority(2);
                            break;
                    }
                    findByUserIdBean.setImagePath(lastestAppObject.getString("imagePath"));
                    findByUserIdBean.setDepartment(lastestAppObject.getString("department"));
                    findByUserIdBean.setSubmitTime(lastestAppObject.getString("submitTime"));
                    findByUserIdBean.setHosId(lastestAppObject.getString("hosId"));
                    // An empty type becomes "0". So does a JSON null, which org.json's getString
                    // returns as the text "null".
                    if (TextUtils.isEmpty(lastestAppObject.getString("type"))||lastestAppObject.getString("type").equals("null")) {
                        findByUserIdBean.setType("0");
                    }else {
                        findByUserIdBean.setType(lastestAppObject.getString("type"));
                    }
                    findByUserIdBean.setCost(lastestAppObject.getString("cost"));
                    findByUserIdBean.setIsFree(lastestAppObject.getString("isFree"));
                    findByUserIdBean.setLastChangeTime(lastestAppObject.getString("lastChangeTime"));
                    findByUserIdBean.setDoctorId(lastestAppObject.getString("doctorId"));
                    findByUserIdBean.setChatRecordSize(lastestAppObject.getString("chatRecordSize"));
                    findByUserIdBean.setUserId(lastestAppObject.getString("userId"));
                    findByUserIdBean.setName(lastestAppObject.getString("name"));
                    findByUserIdBean.setAge(lastestAppObject.getString("age"));
                    findByUserIdBean.setHos(lastestAppObject.getString("hos"));
                    findByUserIdBean.setRealname(lastestAppObject.getString("realname"));
                    findByUserIdBean.setDepartmentId(lastestAppObject.getString("departmentId"));
                    findByUserIdBean.setQuestion(lastestAppObject.getString("question"));
                    findByUserIdBean.setHead(lastestAppObject.getString("head"));
                    findByUserIdBean.setMobile(lastestAppObject.getString("mobile"));
                    findByUserIdBean.setReplyStatus(lastestAppObject.getString("replyStatus"));
                    findByUserIdBean.setRecordId(lastestAppObject.getString("recordId"));
                    questionList.add(findByUserIdBean);
                }
            }
            else {
                try {
                    // A numeric code such as "500" becomes status 500. Text such as "false" makes
                    // parseInt throw, and the status falls back to 3.
                    questionList.setStatus(Integer.parseInt(jsonObjectdata1.getString("success")));
                } catch (Exception e) {
                    e.printStackTrace();
                    questionList.setStatus(3);
                }
            }
        }
        catch (JSONException e) {
            e.printStackTrace();
            questionList.setStatus(3);
        }
        return questionList;
    }
}
