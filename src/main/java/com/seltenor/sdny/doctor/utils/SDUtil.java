package com.seltenor.sdny.doctor.utils;

import java.io.File;

/**
 * SD卡工具类: org.telrerex.media.utils.SDUtil's checks, plus the two that the app's callers also use.
 */
public class SDUtil extends org.telrerex.media.utils.SDUtil {

    /**
     * 判断sd卡是否存在
     */
    public static boolean existSDCard() {
        return isExistSDCard();
    }

    /**
     * 文件或目录是否存在
     */
    public static boolean isFileExist(String path) {
        return path != null && new File(path).exists();
    }
}
