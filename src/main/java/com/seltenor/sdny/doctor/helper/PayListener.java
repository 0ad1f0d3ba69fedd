/*
 * Declares a single no-argument callback, onpayContent, that implementing classes supply.
 */
package com.seltenor.sdny.doctor.helper;

public interface PayListener {
    void onpayContent();

}
