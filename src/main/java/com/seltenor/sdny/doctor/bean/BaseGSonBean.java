/*
 * Base for responses that Gson parses. Gson fills successInfo from the "successInfo" key, then
 * BaseGSon passes its success text to setStatus, which turns it into one int code read back
 * through getStatus.
 */
package com.seltenor.sdny.doctor.bean;

import com.google.gson.annotations.SerializedName;
import com.seltenor.sdny.doctor.utils.LogPrintUtils;

public class BaseGSonBean {
    private int length;
    private int status;// 1:成功(true); 401:false; 100:对象转换异常
    @SerializedName("successInfo")
    public SuccessInfoBean successInfo;

    public int getLength() {
        return length;
    }

    public void setLength(int length) {
        this.length = length;
    }

    /**
     * Stays 0 when setStatus is never called, for example when a response has no successInfo.
     */
    public int getStatus() {
        return status;
    }

    /**
     * Worked cases: "true" gives 1, "false" gives 401, "200" parses to 200, and non-numeric text
     * such as "ok" or "" throws NumberFormatException and gives 100.
     */
    public void setStatus(String status) {
        LogPrintUtils.printSystem("BaseGSonBean基类setStatus=" + status);
        switch (status) {
            case "true":
                this.status = 1;
                break;
            case "false":
                this.status = 401;
                break;
            default:
                try {
                    this.status = Integer.parseInt(status);
                } catch (NumberFormatException e) {
                    this.status = 100;
                    e.printStackTrace();
                }
                break;
        }
    }

    public SuccessInfoBean getSuccessInfo() {
        return successInfo;
    }

    public void setSuccessInfo(SuccessInfoBean successInfo) {
        this.successInfo = successInfo;
    }

    /**
     * success is kept as text, so Gson turns a JSON true or 3 into "true" or "3" before setStatus
     * reads it.
     */
    public class SuccessInfoBean {
        /**
         * success : false
         */

        public String success;

        public String getSuccess() {
            return success;
        }

        public void setSuccess(String success) {
            this.success = success;
        }
    }
}
