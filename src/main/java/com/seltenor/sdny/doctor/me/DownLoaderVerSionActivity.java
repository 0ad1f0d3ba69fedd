/*
 * Screen that shows the notes for a new app version and lets the user start or pause its download
 * through DownVerSionService. The download path and notes come from the launching intent. A single
 * button toggles between starting the service and stopping it, and mIsPause records which action
 * comes next. Progress and completion arrive as text commands in mainAcitvityCommand, which moves
 * the progress bar and closes the screen when the download is over.
 */
package com.seltenor.sdny.doctor.me;

import android.content.Intent;
import android.os.Build;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.seltenor.sdny.doctor.BaseActivity;
import com.seltenor.sdny.doctor.BaseApplication;
import com.seltenor.sdny.doctor.R;
import com.seltenor.sdny.doctor.bean.Notice;
import com.seltenor.sdny.doctor.downversion.DownloadListener;
import com.seltenor.sdny.doctor.service.DownVerSionService;
import com.seltenor.sdny.doctor.utils.LogPrintUtils;

import oy.sdny.core.sdnycore.main.AppParamater;

import xg.jusmki.network.base.NetStatus;

public class DownLoaderVerSionActivity extends BaseActivity {

    private ProgressBar mPb;

    private Button mBtn;

    /**
     * True while no download is running. A click starts the service when this is true and stops it
     * when it is false.
     */
    private boolean mIsPause = true;

    private DownloadListener downloadListener;

    private long currentTime;

    private String mUrl;
    /**
     * 启动下载服务的Intent
     */
    private Intent DownServer;

    private String version = null;

    private TextView tvcontent;

    private ProgressBar pbBegin;

    private String createDate;

    private String description;

    @Override
    protected void msgReceive(Notice notice) {

    }

    private void getPreInfo() {
        Intent intent = getIntent();
        mUrl = intent.getStringExtra("url");// 下载地址
        createDate = intent.getStringExtra("createDate");// 创建时间
        description = intent.getStringExtra("description");// 说明
        version = intent.getStringExtra("version");// 版本号
        // The url extra is treated as a path relative to the server base address, which is put in
        // front of it here.
        mUrl = AppParamater.connectServerURL + mUrl;
    }

    @Override
    protected void initUI() {
        InitSystemBarColor(true, R.color.dialog_bg);
        setContentView(R.layout.activity_down_version);
        mPb = (ProgressBar) findViewById(R.id.pb_progress);
        mBtn = (Button) findViewById(R.id.btn_button);
        tvcontent = (TextView) findViewById(R.id.tvcontent);
        pbBegin = (ProgressBar) findViewById(R.id.pbBegin);
    }

    @Override
    protected void initData() {
        getPreInfo();
        String  temp ="新版本内容：\n"+ description.trim();
        tvcontent.setText(temp);
    }

    @Override
    protected void initListener() {
        mBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The progress bar is shown before the fast-click check, so even a click that is
                // ignored makes it visible.
                mPb.setVisibility(View.VISIBLE);
                if (isFastClick()) {
                    return;
                }
                // When external storage is not mounted, a start click does nothing and the button
                // keeps its label.
                if (mIsPause) {
                    if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                        //说明SD卡可读写
                        startDownAPK();
                    }
                } else {
                    stopDownAPK();
                }
            }
        });
        mPb.setProgress(0);
        mPb.setMax(100);
    }

    private void startDownAPK() {
        LogPrintUtils.printSystem("开始下载APK");
        // With no network the method returns before the service is touched. On mobile data it only
        // warns and then carries on.
        if (!NetStatus.checkNet(this)) {
            showMsgLongTime("真遗憾~居然没网~");
            return;
        } else if (NetStatus.isMobileConnected(BaseApplication.mContext)) {
            showMsgLongTime("当前是运营商流量模式哦~");

        }


        // The intent is built once and reused, so start and stop address the same service with the
        // current URL.
        if (DownServer == null) {
            DownServer = new Intent(this, DownVerSionService.class);
        }
        DownServer.putExtra("mUrl", mUrl);


        // From API 26 (O) on, the service is started with startForegroundService instead of
        // startService.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            BaseApplication.mContext.startForegroundService(DownServer);

        } else {
            BaseApplication.mContext.startService(DownServer);
        }
        // pbBegin is a waiting indicator. The first progress command hides it.
        pbBegin.setVisibility(View.VISIBLE);
        mBtn.setText("暂停");
        mIsPause = false;
    }

    private void stopDownAPK() {
        if (DownServer == null) {
            DownServer = new Intent(this, DownVerSionService.class);
        }
        stopService(DownServer);
        mBtn.setText("继续下载");
        mIsPause = true;
        pbBegin.setVisibility(View.GONE);
    }

    @Override
    protected void mainAcitvityCommand(String cmd) {
        super.mainAcitvityCommand(cmd);
        if (cmd.contains("downVersionPU")) {
            LogPrintUtils.printSystem("DownLoaderVerSionActivity:command=" + cmd);
            // The progress is the text after the first '#'. For example, "downVersionPU#42.7"
            // splits into "downVersionPU" and "42.7", which is parsed as 42.7 and cut to 42 on the
            // bar whose maximum of 100 is set in initListener.
            int progress = (int) Float.parseFloat((cmd.split("#"))[1]);
            mPb.setProgress(progress);
            mBtn.setText("暂停");
            pbBegin.setVisibility(View.GONE);
            mIsPause = false;
        }
        // This check is separate from the progress check, so a command that contains both markers
        // updates the bar first and then closes the screen.
        if (cmd.contains("downVersionOVER_downActivity")) {
            //提示用户重启app.
            showMsgShortTime("下载完成，重启APP完成更新");
            finishThis();

        }



    }



}
