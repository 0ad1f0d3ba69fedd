package com.seltenor.sdny.doctor.downversion;

/**
 * 类说明：进度条监听接口
 * <p/>
 * 必须实现此接口才能进行下载进度更新
 */
public interface DownloadListener {
    /**下载任务的大小*/
    void onDownloadSize(int downLoadFileSize,int taskFileSize);
}
