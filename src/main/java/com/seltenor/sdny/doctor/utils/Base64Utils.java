package com.seltenor.sdny.doctor.utils;

import android.util.Base64;

/**
 * Base64解码
 */
public class Base64Utils {

    public static byte[] decode(String str) {
        return Base64.decode(str, Base64.DEFAULT);
    }
}
