/*
 * Screen that confirms and performs an app update, using the url, notes and other extras it
 * receives. initData puts the server address in front of the url and shows a dialog with the
 * release notes that cannot be cancelled. Accepting starts an AsyncTask that downloads the package
 * and moves the progress bar and the percentage and KB labels. The file is installed only when its
 * signatures match those of the installed app; otherwise it is deleted and the screen closes.
 * showProgress builds a reusable KB progress dialog, and showNotification posts a status-bar
 * notification with a custom layout.
 */
package com.seltenor.sdny.doctor.me;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.seltenor.sdny.doctor.BaseActivity;
import com.seltenor.sdny.doctor.R;
import com.seltenor.sdny.doctor.bean.Notice;
import com.seltenor.sdny.doctor.comm.ConstantValue;
import com.seltenor.sdny.doctor.utils.ClientUtils;

import java.io.File;
import java.util.Arrays;

import oy.sdny.core.sdnycore.main.AppParamater;

import xg.jusmki.network.base.DownloadListener;
import xg.jusmki.network.base.NetService;

public class VersionActivity extends BaseActivity {

    /**
     * A fixed id, so posting the notification again replaces the earlier one instead of adding
     * another.
     */
    private final int NOTIFICATION_ID = 0x1;
    private ProgressBar pbProgress;
    private RemoteViews mRemoteViews;
    private Notification mNotification;
    private NotificationManager mNotificationManager;
    private TextView tvPercentage;
    private TextView tvDownlength;
    private Dialog mDilogOption;
    private LinearLayout mDialogContainer;
    private String description, createDate;
    /**
     * Created once by showProgress and reused on later calls.
     */
    protected ProgressDialog mDownLoadDialog;

    @Override
    protected void initUI() {
        setContentView(R.layout.activity_version);
        mDialogContainer = (LinearLayout) findViewById(R.id.mDialogContainer);
        tvPercentage = (TextView) findViewById(R.id.tvPercentage);
        tvDownlength = (TextView) findViewById(R.id.tvDownlength);
        pbProgress = (ProgressBar) findViewById(R.id.pbProgress);
    }

    private String mUrl;
    private String version = null;

    @Override
    protected void initData() {
        mUrl = getIntent().getStringExtra("url");
        createDate = getIntent().getStringExtra("createDate");
        description = getIntent().getStringExtra("description");
        version = getIntent().getStringExtra("version");
        // The extra is treated as a path relative to the server address set in AppParamater.
        mUrl = AppParamater.connectServerURL + mUrl;
        if (!TextUtils.isEmpty(mUrl)) {
            showPersonInfoOption();
        } else {
            showMsgShortTime("请稍候再试");
        }
    }

    @Override
    protected void initListener() {

    }

    protected void showPersonInfoOption() {
        View view = View.inflate(this, R.layout.dialog_new_version, null);
        // Dialog width is seven eighths of the screen, in integer steps: 1080 px gives 1080 / 8 =
        // 135, times 7 = 945.
        int sx = ClientUtils.getScreenX(VersionActivity.this) / 8 * 7;
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(sx, ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView tvPositive = (TextView) view.findViewById(R.id.tvPositive);
        TextView tvNegative = (TextView) view.findViewById(R.id.tvNegtive);
        TextView content = (TextView) view.findViewById(R.id.tvcontent);
        content.setText("新版本内容：\n" + description);
        tvPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes the choice dialog and starts the download only when a url is set.
                mDilogOption.dismiss();
                if (!TextUtils.isEmpty(mUrl)) {
                    startDownLoad();
                }
            }
        });
        tvNegative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Declining closes the screen without downloading.
                mDilogOption.dismiss();
                finish();
            }
        });
        mDilogOption = new Dialog(VersionActivity.this, R.style.ThemeTransparent);
        // Neither back nor an outside touch closes the dialog, so one of the two buttons must be
        // chosen.
        mDilogOption.setCancelable(false);
        mDilogOption.setCanceledOnTouchOutside(false);
        mDilogOption.setContentView(view, params);
        mDilogOption.show();
    }

    private void startDownLoad() {
        AsyncTask<String, Integer, File> task = new AsyncTask<String, Integer, File>() {

            // Total size in KB, written by onTotalLength and read by onProgressUpdate to build the
            // label of downloaded and total size.
            int mTotalSize;

            @Override
            protected File doInBackground(String... mStrings) {
                // A fixed file name under the APK folder, so each download writes to the same
                // path.
                String path = ConstantValue.APK_PATH + File.separator + "yunbanDoctor.apk";
                return new NetService().doDownloadFile(mUrl, path, new DownloadListener() {
                    @Override
                    public void onTotalLength(long totalLength) {
                        // Bytes become whole KB by integer division: 5,242,880 bytes gives 5120
                        // KB. That number also becomes the progress bar maximum, so the maximum
                        // and setProgress use the same unit.
                        mTotalSize = (int) (totalLength / 1024);
                        pbProgress.setMax(mTotalSize);
                    }

                    @Override
                    public void onDownloadLength(long downLength, int percentage) {
                        int lengthKb = (int) (downLength / 1024);
                        pbProgress.setProgress(lengthKb);
                        // Percentage and downloaded KB go through publishProgress, so the text
                        // labels are set in onProgressUpdate, which AsyncTask runs on the main
                        // thread.
                        Integer[] integers = {percentage, lengthKb};
                        publishProgress(integers);
                    }
                });
            }

            @Override
            protected void onPostExecute(File file) {
                super.onPostExecute(file);
                // Hides the progress area shown in onPreExecute before the result is handled.
                if (mDialogContainer.isShown()) {
                    mDialogContainer.setVisibility(View.INVISIBLE);
                }
                // A null result, or a package whose signatures differ from the running app, is not
                // installed: the file is deleted, an error toast is shown and the screen closes.
                if (file != null && isSignedLikeThisApp(file)) {
                    installApk(file);
                } else {
                    if (file != null) {
                        file.delete();
                    }
                    showMsgShortTime(getStringMethod(R.string.str_download_error));
                    finishThis();
                }
            }

            @Override
            protected void onProgressUpdate(Integer... progress) {
                super.onProgressUpdate(progress);
                int percentage = progress[0];
                int lengthKb = progress[1];

                tvPercentage.setText(percentage + "%");
                // Shown as, for example, "2048 KB/5120 KB".
                tvDownlength.setText(lengthKb + " KB" + "/" + mTotalSize + " KB");
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                mDialogContainer.setVisibility(View.VISIBLE);
            }
        };
        task.execute();
    }

    protected void showProgress(String msg) {
        // Returns early while the dialog is already showing; otherwise the dialog created on the
        // first call is shown again, keeping its first message.
        if (mDownLoadDialog != null) {
            if (mDownLoadDialog.isShowing()) {
                return;
            }
        }
        if (mDownLoadDialog == null) {
            mDownLoadDialog = new ProgressDialog(this, R.style.ThemeDialogWhite);
            mDownLoadDialog.setCanceledOnTouchOutside(false);
            mDownLoadDialog.setCancelable(false);
            mDownLoadDialog.setTitle(R.string.str_dialog_title_msg);
            mDownLoadDialog.setMessage(msg);
            mDownLoadDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            // Horizontal style with a KB number format, so progress and maximum are expected in
            // KB.
            mDownLoadDialog.setProgressNumberFormat("%1d KB/%2d KB");
        }
        mDownLoadDialog.show();
    }

    protected void showNotification() {
        String appName = ClientUtils.getAppName(this);
        mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        mNotification = new Notification();
        mNotification.icon = android.R.drawable.stat_sys_download;
        mNotification.tickerText = appName + "更新";
        mNotification.when = System.currentTimeMillis();
        mNotification.defaults = Notification.DEFAULT_LIGHTS;
        Intent intent = new Intent(this, VersionActivity.class);
        // Tapping the notification reopens this screen; FLAG_CANCEL_CURRENT cancels any earlier
        // pending intent for the same request before making a new one.
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        mNotification.contentIntent = contentIntent;
        mRemoteViews = new RemoteViews(getPackageName(), R.layout.update_apk);
        mRemoteViews.setTextViewText(R.id.tv_app_name, appName);
        mNotification.contentView = mRemoteViews;
        mNotificationManager.notify(NOTIFICATION_ID, mNotification);

    }

    /**
     * Returns true only when the archive can be parsed, has at least one signature, and its
     * signature array equals the installed package's element by element in the same order. A parse
     * failure or a missing installed package gives false.
     */
    private boolean isSignedLikeThisApp(File file) {
        PackageManager pm = getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        if (archive == null || archive.signatures == null || archive.signatures.length == 0) {
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            return Arrays.equals(archive.signatures, installed.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private void installApk(final File file) {
        Uri fileUri;
        if (Build.VERSION.SDK_INT >= 24) {
            fileUri = FileProvider.getUriForFile(this, "com.seltenor.sdny.doctor.provider", file);
        } else {
            fileUri = Uri.fromFile(file);
        }
        Intent intent = new Intent();
        // NEW_TASK lets the installer start in its own task, and this screen finishes right after
        // handing over the file.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // the installer needs read access to the content:// uri from FileProvider
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setAction(Intent.ACTION_VIEW);
        intent.setDataAndType(fileUri, "application/vnd.android.package-archive");
        startActivity(intent);
        finishThis();
    }

    @Override
    protected void msgReceive(Notice notice) {

    }

    @Override
    public void onBackPressed() {
        // Back closes the screen directly instead of going through the superclass handling.
        finish();
    }
}
