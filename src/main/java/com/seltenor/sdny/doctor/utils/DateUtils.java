package com.seltenor.sdny.doctor.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 时间显示、日期计算
 */
public class DateUtils {

    private static final String FORMAT_FULL = "yyyy-MM-dd HH:mm:ss";

    private static final String[] ASTRO = {"摩羯座", "水瓶座", "双鱼座", "白羊座", "金牛座", "双子座",
            "巨蟹座", "狮子座", "处女座", "天秤座", "天蝎座", "射手座", "摩羯座"};

    /**
     * 每月星座的分界日
     */
    private static final int[] ASTRO_DAY = {20, 19, 21, 20, 21, 21, 22, 23, 23, 23, 22, 22};

    /**
     * 字符串按格式转为日期，失败返回null
     */
    public static Date StringToDate(String dateStr, String format) {
        try {
            return new SimpleDateFormat(format, Locale.getDefault()).parse(dateStr);
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 时间字符串从inFormat格式转为outFormat格式，失败返回原字符串
     */
    public static String StringToStringFormat(String outFormat, String inFormat, String dateStr) {
        Date date = StringToDate(dateStr, inFormat);
        if (date == null) {
            return dateStr;
        }
        return new SimpleDateFormat(outFormat, Locale.getDefault()).format(date);
    }

    /**
     * 两个日期("yyyy-MM-dd")相差的天数：date1 - date2
     */
    public static int getTwoDay(String date1, String date2) {
        Date d1 = StringToDate(date1, "yyyy-MM-dd");
        Date d2 = StringToDate(date2, "yyyy-MM-dd");
        if (d1 == null || d2 == null) {
            return 0;
        }
        return Math.round((d1.getTime() - d2.getTime()) / (24 * 60 * 60 * 1000f));
    }

    /**
     * 根据月、日返回星座
     */
    public static String getAstro(int month, int day) {
        int index = month;
        if (day < ASTRO_DAY[month - 1]) {
            index = index - 1;
        }
        return ASTRO[index];
    }

    /**
     * "yyyy-MM-dd HH:mm:ss"转为友好显示：刚刚、x分钟前、x小时前、昨天、前天、x天前，更早显示日期
     */
    public static String friendly_time(String sdate) {
        Date time = StringToDate(sdate, FORMAT_FULL);
        if (time == null) {
            return sdate;
        }
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTime(time);
        if (isSameDay(now, then)) {
            long minutes = (now.getTimeInMillis() - time.getTime()) / 60000;
            if (minutes < 1) {
                return "刚刚";
            } else if (minutes < 60) {
                return minutes + "分钟前";
            }
            return minutes / 60 + "小时前";
        }
        int days = daysBetween(then, now);
        if (days == 1) {
            return "昨天";
        } else if (days == 2) {
            return "前天";
        } else if (days > 2 && days <= 10) {
            return days + "天前";
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(time);
    }

    /**
     * 日期、时间两部分（如服务器时间按"T"拆开）转为显示时间：今天"HH:mm"，昨天"昨天 HH:mm"，
     * 今年"MM-dd HH:mm"，更早"yyyy-MM-dd HH:mm"
     */
    public static String getgoodTime(String date, String time) {
        Date d = StringToDate(date + " " + time, FORMAT_FULL);
        if (d == null) {
            return date + " " + time;
        }
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTime(d);
        String hm = new SimpleDateFormat("HH:mm", Locale.getDefault()).format(d);
        if (isSameDay(now, then)) {
            return hm;
        } else if (daysBetween(then, now) == 1) {
            return "昨天 " + hm;
        } else if (now.get(Calendar.YEAR) == then.get(Calendar.YEAR)) {
            return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(d);
        }
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(d);
    }

    /**
     * 本地记录时间（"yyyy-MM-dd"与"HH:mm:ss"两部分）转为显示时间，规则同getgoodTime
     */
    public static String getgoodTime2(String date, String time) {
        return getgoodTime(date, time);
    }

    private static boolean isSameDay(Calendar a, Calendar b) {
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR)
                && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * from到to相差的自然天数
     */
    private static int daysBetween(Calendar from, Calendar to) {
        Calendar a = (Calendar) from.clone();
        Calendar b = (Calendar) to.clone();
        for (Calendar c : new Calendar[]{a, b}) {
            c.set(Calendar.HOUR_OF_DAY, 0);
            c.set(Calendar.MINUTE, 0);
            c.set(Calendar.SECOND, 0);
            c.set(Calendar.MILLISECOND, 0);
        }
        return Math.round((b.getTimeInMillis() - a.getTimeInMillis()) / (24 * 60 * 60 * 1000f));
    }
}
