/*
 * Downloads a file from a URL to a given path on a background thread. It then hands the resulting
 * File and the related notice to a listener. isrecord picks which callback receives it:
 * onRecordback for recordings, onImageback otherwise.
 */
package com.seltenor.sdny.doctor.task;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.seltenor.sdny.doctor.bean.Notice;
import com.seltenor.sdny.doctor.utils.LogPrintUtils;

import java.io.File;

import xg.jusmki.network.base.DownloadListener;
import xg.jusmki.network.base.NetService;

public class RecordDownTask extends AsyncTask<String, String, File> {
    private String url;
    private Context context;
    /**
     * Target path passed to the download; the callback gets the path the download call returns.
     */
    private String savePath;
    private boolean isrecord;
    private OnRecordBackClickListener listener;
    private Notice notice;

    /**
     * Only one of the two methods fires per task, chosen by the constructor's isrecord flag.
     */
    public interface OnRecordBackClickListener {
        void onRecordback(File file, Notice notice);

        void onImageback(File file, Notice notice);
    }


    public RecordDownTask(Context context, String url, String filename,
                          Notice notice, boolean isrecord) {
        super();
        this.context = context;
        this.url = url;
        this.savePath = filename;
        this.isrecord = isrecord;
        this.notice = notice;
    }

    /**
     * Must be set before the task finishes; with no listener the downloaded file is only logged.
     */
    public void setOnRecordBackClickListener(OnRecordBackClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onPreExecute() {
        // 在执行后台任务之前运行，适合显示进度条

        super.onPreExecute();
    }

    @Override
    protected File doInBackground(String... params) {
        String name = savePath;
        LogPrintUtils
                .printSystem(RecordDownTask.class, "开始下载文件 = " + name);
        NetService mService = new NetService();
        // The progress callbacks are empty, so no progress reaches onProgressUpdate or the UI.
        String result = mService.doDownloadFileToString(url, savePath, new DownloadListener() {
            @Override
            public void onTotalLength(long len) {
            }

            @Override
            public void onDownloadLength(long len, int percent) {
            }
        });
        // The returned string is used as the path, so the callback sees whatever location
        // doDownloadFileToString reports.
        File file = new File(result);
        return file;
    }

    @Override
    protected void onPostExecute(File result) {
        String name = result.toString();
        LogPrintUtils.printSystem(RecordDownTask.class, "下载完成 = " + name);

        if (listener != null) {
            // true routes the file to onRecordback and false to onImageback, both with the same
            // notice.
            if (isrecord) {
                listener.onRecordback(result, notice);

            } else {
                listener.onImageback(result, notice);
            }

        }
    }

    @Override
    protected void onProgressUpdate(String... valuess) {
        super.onProgressUpdate(valuess);

    }

    private void getToast(Context context, String mes) {
        Toast.makeText(context, mes, Toast.LENGTH_SHORT).show();
    }

}
