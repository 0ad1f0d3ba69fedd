/*
 * Parses JSON text into BaseGSonBean subclasses with one shared Gson held by a lazily built
 * singleton. Text that org.json cannot read as an object, such as a top-level array, is first
 * replaced by a fixed failure body. After Gson builds the bean, its successInfo.success text is
 * turned into the bean's numeric status.
 */
package com.seltenor.sdny.doctor.bean;

import com.google.gson.Gson;

import org.json.JSONObject;

public class BaseGSon {

    /**
     * volatile lets the double-checked creation in getInstance publish a fully built object to
     * other threads, so the lock is taken only until the first instance exists.
     */
    private volatile static BaseGSon mBaseGSon;
    private Gson mGSon = new Gson();

    private BaseGSon() {
    }

    public static BaseGSon getInstance() {
        if (mBaseGSon == null) {
            synchronized (BaseGSon.class) {
                if (mBaseGSon == null) {
                    mBaseGSon = new BaseGSon();
                }
            }
        }
        return mBaseGSon;
    }

    /**
     * The cast to T is unchecked. Assigning the result to a type other than clazz fails with
     * ClassCastException at the caller, not here.
     */
    public <T extends BaseGSonBean> T getJsonStringToObject(String json, Class<? extends BaseGSonBean> clazz) {
        // Invalid JSON falls back to a response with status 3
        try {
            JSONObject jsonObject = new JSONObject(json);
        } catch (Exception e) {
            e.printStackTrace();
            json = "{\"successInfo\":{\"success\":3}}";
        }

        // Gson fills fields directly, so setStatus runs only below, after parsing. For the
        // fallback body, the number 3 reaches the String field success as "3", and parsing it
        // gives status 3.
        BaseGSonBean bean = mGSon.fromJson(json, clazz);
        if (bean.successInfo != null) {
            bean.setStatus(bean.successInfo.success);
        }
        return (T) bean;
    }
}
