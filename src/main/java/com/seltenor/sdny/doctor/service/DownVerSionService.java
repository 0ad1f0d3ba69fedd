/*
 * Downloads an update package in the background and reports progress and completion to the app
 * through package-scoped broadcasts with action "doctor.activitycommand". Each start command that
 * carries an intent reads the "mUrl" extra and starts an AsyncTask unless one is already held. The
 * task runs a Downloader into ConstantValue.APK_PATH and forwards its size callbacks as progress.
 * Completion or failure clears the task reference so a later start command can download again, and
 * onDestroy stops a running task.
 */
package com.seltenor.sdny.doctor.service;

import android.app.Service;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;

import com.seltenor.sdny.doctor.comm.ConstantValue;
import com.seltenor.sdny.doctor.downversion.DownloadListener;
import com.seltenor.sdny.doctor.downversion.Downloader;
import com.seltenor.sdny.doctor.utils.LogPrintUtils;
import com.seltenor.sdny.doctor.utils.NotificationHelper;

import java.io.File;

public class DownVerSionService extends Service {

    /**
     * Non-null only while a download is running or finishing; download() and stop() use it as the
     * single-download guard.
     */
    private DownloadTask mDownloadTask = null;
    private String mUrl ;

    @Override
    public void onCreate() {
        super.onCreate();
        mHandle = new Handler();
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.O){
            //后台不会被杀死
            startForeground(1, NotificationHelper.getNotification());
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            LogPrintUtils.printSystem("启动应用更新");
            mUrl = intent.getStringExtra("mUrl");

            // A start command that arrives while a task is held updates mUrl but does not restart
            // the download.
            download();
        }

        return super.onStartCommand(intent, flags, startId);
    }
    /**
     * Created in onCreate and used to run the completion broadcasts from onPostExecute.
     */
    private Handler mHandle;
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mDownloadTask != null) {
            stop();
        }
    }



    private void stop() {
        if (mDownloadTask != null) {
            mDownloadTask.pause();
            mDownloadTask = null;
        }
    }
    private Runnable r;

    private void download() {
        if (mDownloadTask == null) {
            mDownloadTask = new DownloadTask();
            mDownloadTask.execute(mUrl, ConstantValue.APK_PATH);
        }
    }

    private class DownloadTask extends AsyncTask<String, Integer, File> {

        /**
         * Set in doInBackground, stopped by pause() and cleared once the task finishes.
         */
        Downloader mmDownloader = null;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected File doInBackground(String... params) {
            // Returns null, which onPostExecute treats as a failure, when this task already holds
            // a downloader and the service already has a listener.
            if (mmDownloader != null && downloadListener != null) {
                return null;
            }
            // params[0] is the URL and params[1] the target path, in the order download() passes
            // them.
            mmDownloader = new Downloader(getApplicationContext(), params[0], new File(params[1]), 4, true);
            // publishProgress hands (max, progress) to onProgressUpdate, which AsyncTask runs on
            // the main thread.
            downloadListener = new DownloadListener() {
                @Override
                public void onDownloadSize(int max, int pregress) {
                    publishProgress(max, pregress);
                }
            };

            File result = null;
            // Any exception from the download is swallowed here, leaving result null so
            // onPostExecute takes the failure branch.
            try {
                result = mmDownloader.download(downloadListener);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return result;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);

            // values[0] is the total and values[1] the amount done; the cast makes the division
            // floating point, so 500000 of 2000000 gives 25.0, and a total of 0 yields NaN or
            // Infinity instead of throwing.
            float progress = (float) values[1] / values[0] * 100;

            Intent intent = new Intent("doctor.activitycommand");
            // Integer division by 1000 gives whole KB, so the example above reads
            // "downVersionPU#25.0#500 KB/2000 KB".
            intent.putExtra("command", "downVersionPU#" + progress + "#" + values[1] / 1000 + " KB/" + values[0] / 1000 + " KB");
            // Limits delivery to receivers inside this app.
            intent.setPackage(getPackageName());
            sendBroadcast(intent);

        }

        public void pause() {
            if (mmDownloader != null) {
                mmDownloader.stop();
                // cancel(true) interrupts the worker, and AsyncTask then skips onPostExecute, so
                // no completion broadcast follows a stop.
                cancel(true);
            }
        }

        @Override
        protected void onPostExecute(File result) {
            super.onPostExecute(result);
            if (result != null) {
                mHandle.post(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent("doctor.activitycommand");
                        intent.putExtra("command", "downVersionOVER_downActivity");
                        intent.setPackage(getPackageName());
                        sendBroadcast(intent);
                        // The delayed repost is cancelled by removeCallbacks at the end of this
                        // same run, so the runnable executes once.
                        mHandle.postDelayed(this,500);

                        intent = new Intent("doctor.activitycommand");
                        String path = result.toString();
                        // split takes a regular expression, so the dot matches any character; the
                        // path before the first match is sent, e.g. "/dir/app.apk.down" becomes
                        // "/dir/app.apk".
                        intent.putExtra("command", "downVersionOVER#" + path.split(".down")[0]);
                        intent.setPackage(getPackageName());
                        sendBroadcast(intent);

                        mDownloadTask=null;
                        mmDownloader=null;
                        mHandle.removeCallbacks(this);
                    }
                });
            } else {
                // Clearing both references lets the next start command begin a fresh download.
                LogPrintUtils.printSystem("应用更新下载失败");
                mDownloadTask = null;
                mmDownloader = null;
            }
        }
    }

    /**
     * Held by the service rather than the task; each new task's doInBackground replaces it.
     */
    private DownloadListener downloadListener;

    /**
     * Returns null, so the service can only be started, not bound.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }


}
