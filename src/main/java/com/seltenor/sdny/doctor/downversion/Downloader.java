package com.seltenor.sdny.doctor.downversion;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import oy.sdny.core.sdnycore.main.AppParamater;

/**
 * 类说明：文件下载器
 * <p/>
 * 下载时写入saveDir下的"文件名.down"，完成后改名为saveDir/文件名并返回该文件。
 * 没有协议头的地址视为相对服务器地址(AppParamater.connectServerURL)。
 * 用一个连接顺序下载，context、threadNum与flag只是为调用方保留的参数。
 */
public class Downloader {

    private static final int TIMEOUT = 30000;

    private String downloadUrl;
    private File saveDir;
    private volatile boolean stopped = false;

    public Downloader(Context context, String downloadUrl, File saveDir, int threadNum, boolean flag) {
        this.downloadUrl = downloadUrl.contains("://") ? downloadUrl : AppParamater.connectServerURL + downloadUrl;
        this.saveDir = saveDir;
    }

    /**
     * 开始下载（阻塞），进度以onDownloadSize(文件总大小, 已下载大小)回调；
     * 被stop()停止时返回null
     */
    public File download(DownloadListener listener) throws Exception {
        String fileName = getFileName(downloadUrl);
        if (!saveDir.exists()) {
            saveDir.mkdirs();
        }
        File tempFile = new File(saveDir, fileName + ".down");
        File saveFile = new File(saveDir, fileName);

        HttpURLConnection conn = (HttpURLConnection) new URL(downloadUrl).openConnection();
        conn.setConnectTimeout(TIMEOUT);
        conn.setReadTimeout(TIMEOUT);
        try {
            int code = conn.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                throw new Exception("下载失败，服务器返回" + code);
            }
            int fileSize = conn.getContentLength();
            int downloadSize = 0;
            int lastPercent = -1;
            InputStream in = conn.getInputStream();
            OutputStream out = new FileOutputStream(tempFile);
            try {
                byte[] buffer = new byte[8192];
                int len;
                while (!stopped && (len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                    downloadSize += len;
                    if (fileSize > 0 && listener != null) {
                        int percent = (int) (downloadSize * 100L / fileSize);
                        if (percent != lastPercent) {
                            lastPercent = percent;
                            listener.onDownloadSize(fileSize, downloadSize);
                        }
                    }
                }
            } finally {
                out.close();
                in.close();
            }
            if (stopped) {
                tempFile.delete();
                return null;
            }
            if (fileSize <= 0 && listener != null) {
                listener.onDownloadSize(downloadSize, downloadSize);
            }
            if (saveFile.exists()) {
                saveFile.delete();
            }
            if (!tempFile.renameTo(saveFile)) {
                throw new Exception("下载文件保存失败");
            }
            return saveFile;
        } finally {
            conn.disconnect();
        }
    }

    /**
     * 停止下载
     */
    public void stop() {
        stopped = true;
    }

    /**
     * 取地址中最后一个"/"之后、"?"之前的部分作为文件名
     */
    private static String getFileName(String url) {
        String path = url;
        int query = path.indexOf('?');
        if (query >= 0) {
            path = path.substring(0, query);
        }
        return path.substring(path.lastIndexOf('/') + 1);
    }
}
