package com.seltenor.sdny.doctor.utils;

import android.os.Environment;
import android.os.StatFs;

import java.io.File;

/**
 * SD卡工具类
 */
public class SDUtil {

    /**
     * 判断sd卡是否存在
     */
    public static boolean isExistSDCard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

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

    /**
     * sd卡剩余空间，单位MB
     */
    public static long getSDFreeSize() {
        StatFs sf = new StatFs(Environment.getExternalStorageDirectory().getPath());
        return sf.getAvailableBlocksLong() * sf.getBlockSizeLong() / 1024 / 1024;
    }
}
