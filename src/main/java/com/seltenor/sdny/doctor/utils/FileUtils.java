package com.seltenor.sdny.doctor.utils;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 文件操作
 */
public class FileUtils {

    /**
     * 把assets中的文件复制到应用的files目录（同名覆盖）
     */
    public static void copyAssetFileToFiles(Context context, String filename) throws IOException {
        InputStream in = context.getAssets().open(filename);
        OutputStream out;
        try {
            out = new FileOutputStream(new File(context.getFilesDir(), filename));
        } catch (IOException e) {
            in.close();
            throw e;
        }
        try {
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            out.flush();
        } finally {
            in.close();
            out.close();
        }
    }

    /**
     * 删除文件
     */
    public static boolean delete(File file) {
        return file != null && file.exists() && file.delete();
    }
}
