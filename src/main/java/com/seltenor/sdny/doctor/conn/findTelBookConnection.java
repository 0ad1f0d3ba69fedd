/*
 * Fetches one page of a doctor's telephone bookings and parses the reply into a telbookingList of
 * telbookingBean entries. The constructor sets the endpoint and GET. findTelBooking then builds
 * the query, passes it to SetParamsStr and parses the text from getResulte. The list's status
 * becomes 100 or 101 when the server sends those codes, 1 when the list was read, and 3 for
 * anything else or a JSON error. paramsStr is only appended to, so each instance builds the query
 * for one call.
 */
package com.seltenor.sdny.doctor.conn;

import com.seltenor.sdny.doctor.bean.telbookingBean;
import com.seltenor.sdny.doctor.bean.telbookingList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import oy.sdny.core.sdnycore.main.AppParamater;
import oy.sdny.core.sdnycore.main.BaseConnect;

/**
 * 查找医生的电话预约列表
 */

public class findTelBookConnection extends BaseConnect {

    private String SERVER_URL = AppParamater.connectServerURL + "findTelBooking";
    private StringBuffer paramsStr = new StringBuffer();
    private String httpMethod = "GET";

    public findTelBookConnection() {
        super.setSERVER_URL(SERVER_URL);
        super.setHttpMethod(httpMethod);
    }

    /*************************************
     * 获取医生的电话预约列表
     */
    public telbookingList findTelBooking(String doctorId, String pageNow, String httpMethod) {
        // The page size is fixed at 20. doctorId and pageNow are not URL-encoded.
        paramsStr.append("doctorId=" + doctorId + "&pageNow=" + pageNow + "&pageSize=" + 20);

        SetParamsStr(paramsStr.toString());
        telbookingList bookingList = new telbookingList();
        try {
            JSONObject jsonObjectdata = new JSONObject(getResulte());
            JSONObject jsonObjectdata1 = new JSONObject(jsonObjectdata.getString("successInfo"));
            // For codes 100 and 101 only the status is set, and telbookingInfoList is not read.
            if (jsonObjectdata1.getString("success").equals("100")) {
                bookingList.setStatus(100);
            } else if (jsonObjectdata1.getString("success").equals("101")) {
                bookingList.setStatus(101);
            } else if (jsonObjectdata1.getString("success").equals("true")) {
                JSONArray array = new JSONArray(jsonObjectdata.getString("telbookingInfoList"));
                bookingList.setStatus(1);
                bookingList.setLength(array.length());
                // 状态为1或3的预约数量
                int j = 0;
                for (int i=0;i<array.length();i++) {
                    JSONObject lastestAppObject =(JSONObject)array.get(i);
                    telbookingBean telbookingBean = new telbookingBean();
                    telbookingBean.setStatus(lastestAppObject.getString("status"));
                    // Priority runs in the order status 3 → 1, 1 → 2, 0 → 3, and 2 or 4 → 4. A
                    // status outside these cases leaves setPriority uncalled.
                    switch (lastestAppObject.getString("status")) {
                        case "0":
                            telbookingBean.setPriority(3);
                            break;
                        case "1":
                            telbookingBean.setPriority(2);
                            break;
                        case "3":
                            telbookingBean.setPriority(1);
                            break;
                        // There is no break here, so status 2 falls through to the status 4 branch
                        // and also gets priority 4.
                        case "2":

                        case "4":
                            telbookingBean.setPriority(4);
                            break;
                    }
                    telbookingBean.setDoctorId(lastestAppObject.getString("doctorId"));
                    telbookingBean.setUserId(lastestAppObject.getString("userId"));
                    telbookingBean.setSex(lastestAppObject.getString("sex"));
                    telbookingBean.setBookingTime(lastestAppObject.getString("bookingTime"));
                    telbookingBean.setLinkTel(lastestAppObject.getString("linkTel"));
                    telbookingBean.setExpectTime(lastestAppObject.getString("expectTime"));
                    telbookingBean.setUtoId(lastestAppObject.getString("utoId"));
                    telbookingBean.setCost(lastestAppObject.getString("cost"));
                    telbookingBean.setCreationDate(lastestAppObject.getString("creationDate"));
                    telbookingBean.setAge(lastestAppObject.getString("age"));
                    telbookingBean.setModificationDate(lastestAppObject.getString("modificationDate"));
                    telbookingBean.setIntroduction(lastestAppObject.getString("introduction"));
                    telbookingBean.setDoctorRealName(lastestAppObject.getString("doctorRealName"));
                    telbookingBean.setUserRealName(lastestAppObject.getString("userRealName"));
                    // j counts bookings whose status is "1" or "3". For statuses 0, 1, 3, 3, j
                    // ends at 3, and Callint is set to 3 while the length is 4.
                    if (lastestAppObject.getString("status").equals("1")||lastestAppObject.getString("status").equals("3")) {
                        j++;
                    }
                    bookingList.add(telbookingBean);
                }
                bookingList.setCallint(j);
            } else {
                // Any other success value, including "false", is reported as 3.
                bookingList.setStatus(3);
            }
        }
        catch (JSONException e) {
            e.printStackTrace();
            bookingList.setStatus(3);
        }
        return bookingList;
    }
}
