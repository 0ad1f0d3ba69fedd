package com.seltenor.sdny.doctor.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期格式化
 */
public class DateUtil {

    /**
     * 毫秒值转为"yyyy-MM-dd HH:mm:ss"（本地消息记录的时间）
     */
    public static String getMillon(long millon) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date(millon));
    }

    /**
     * 按格式返回当前时间
     */
    public static String getCurDateStr(String format) {
        return date2Str(Calendar.getInstance(), format);
    }

    /**
     * 按格式返回Calendar的时间
     */
    public static String date2Str(Calendar c, String format) {
        if (c == null) {
            return null;
        }
        return new SimpleDateFormat(format, Locale.getDefault()).format(c.getTime());
    }
}
