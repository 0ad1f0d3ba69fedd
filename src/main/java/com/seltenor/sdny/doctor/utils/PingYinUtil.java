package com.seltenor.sdny.doctor.utils;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * 汉字转拼音（用于联系人排序、首字母）
 */
public class PingYinUtil {

    private static HanyuPinyinOutputFormat getFormat() {
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        format.setVCharType(HanyuPinyinVCharType.WITH_V);
        return format;
    }

    /**
     * 全拼（小写、无声调），非汉字原样保留
     */
    public static String getPingYin(String input) {
        HanyuPinyinOutputFormat format = getFormat();
        StringBuilder output = new StringBuilder();
        for (char c : input.trim().toCharArray()) {
            String[] pinyin = toPinyin(c, format);
            if (pinyin != null && pinyin.length > 0) {
                output.append(pinyin[0]);
            } else {
                output.append(c);
            }
        }
        return output.toString();
    }

    /**
     * 每个汉字拼音的首字母，非汉字原样保留
     */
    public static String getFirstSpell(String input) {
        HanyuPinyinOutputFormat format = getFormat();
        StringBuilder output = new StringBuilder();
        for (char c : input.trim().toCharArray()) {
            String[] pinyin = toPinyin(c, format);
            if (pinyin != null && pinyin.length > 0) {
                output.append(pinyin[0].charAt(0));
            } else {
                output.append(c);
            }
        }
        return output.toString();
    }

    private static String[] toPinyin(char c, HanyuPinyinOutputFormat format) {
        try {
            return PinyinHelper.toHanyuPinyinStringArray(c, format);
        } catch (BadHanyuPinyinOutputFormatCombination e) {
            e.printStackTrace();
            return null;
        }
    }
}
