package com.seltenor.sdny.doctor.utils;

import com.orhanobut.logger.Logger;

/**
 * 日记输出帮助类
 */

public class LogPrintUtils {

    private static Throwable mThrowable;
    private static String clazzs;
    /**
     * Logging is off while this stays false. Every printSystem overload checks it first, so
     * nothing reaches Logger until it is set to true.
     */
    private static boolean isPrint = false;

    public static void printSystem(String str){
        if(isPrint){
            Logger.d(str);
        }
    }

    public static void printSystem(double dou){
        if(isPrint){
            Logger.d(dou);
        }
    }

    public static void printSystem(boolean bool){
        if(isPrint){
            Logger.d(bool);
        }
    }


    public static void printSystem(Class clazz,String str){
        if(isPrint){
            Logger.d(str);
        }
    }


}
