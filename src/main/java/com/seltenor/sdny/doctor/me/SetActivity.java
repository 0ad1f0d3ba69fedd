/*
 * Settings screen that lists account actions and checks the server for a newer app build. On start
 * it shows the installed version and quietly asks the latest-version engine about updates. A
 * status-1 reply stores the new build's version, path, date and notes, and from then on a tap on
 * the version row opens the download screen instead of checking again. Actions that need a login
 * go through dialog codes 888 (go to login) and 909 (cancel the account), both handled in
 * onPositive. Both engines report back through onRetContent.
 */
package com.seltenor.sdny.doctor.me;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ClickUtils;
import com.blankj.utilcode.util.PhoneUtils;
import com.seltenor.sdny.doctor.BaseActivity;
import com.seltenor.sdny.doctor.R;
import com.seltenor.sdny.doctor.bean.BaseBean;
import com.seltenor.sdny.doctor.bean.LoginBean;
import com.seltenor.sdny.doctor.bean.Notice;
import com.seltenor.sdny.doctor.bean.lastestAppBean;
import com.seltenor.sdny.doctor.engine.BaseEngine;
import com.seltenor.sdny.doctor.engine.LogoutEngine;
import com.seltenor.sdny.doctor.engine.RetContentListener;
import com.seltenor.sdny.doctor.engine.lastestAppInfoEngine;
import com.seltenor.sdny.doctor.helper.SpHelper;
import com.seltenor.sdny.doctor.login.LoginActivity;
import com.seltenor.sdny.doctor.login.RegisterActivity;
import com.seltenor.sdny.doctor.manager.DialogManager;
import com.seltenor.sdny.doctor.utils.ClientUtils;
import com.seltenor.sdny.doctor.utils.LogPrintUtils;
import com.seltenor.sdny.doctor.utils.PermissionHelper;
import com.seltenor.sdny.doctor.widgets.HeaderWidget;
import com.seltenor.sdny.doctor.widgets.WebViewActivity;

import oy.sdny.core.sdnycore.main.AppParamater;

import xg.jusmki.network.base.NetStatus;

/**
 * Listens to both network engines, so every reply for version checks and for account cancellation
 * arrives in onRetContent, told apart by the engine class.
 */
public class SetActivity extends BaseActivity implements RetContentListener {

    private HeaderWidget mHeaderWidget;
    private RelativeLayout rlchangePassword;
    private RelativeLayout rlPrivacyPolicy;
    private RelativeLayout rlAboutUs;
    private RelativeLayout rlLogout;
    private RelativeLayout rlExit;
    private RelativeLayout rl_version;
    private TextView tvCurVersion;
    /**
     * Stored user, or null when nobody is logged in; every account action checks it first.
     */
    private LoginBean mLoginBean;
    /**
     * Newer version reported by the server. It stays empty until a status-1 version reply, and the
     * version row uses that emptiness to choose between checking again and downloading.
     */
    private String version = "";
    private LogoutEngine mLogoutEngine;
    private lastestAppInfoEngine mlastestAppEngine;
    private String Curversion;
    /**
     * False for the automatic check on start, so an up-to-date result stays quiet; set true once
     * the user taps the version row, so the result is announced.
     */
    private boolean istoast = false;
    private String path;
    private String createDate;
    private String description;

    @Override
    protected void initUI() {
        setContentView(R.layout.activity_set);
        mHeaderWidget = (HeaderWidget) findViewById(R.id.mHeaderWidget);
        rlchangePassword = (RelativeLayout) findViewById(R.id.rlchangePassword);
        rlAboutUs = (RelativeLayout) findViewById(R.id.rlAboutUs);
        rlPrivacyPolicy = findViewById(R.id.rl_privacy_policy);
        rlLogout = findViewById(R.id.rl_logout);
        rlExit = (RelativeLayout) findViewById(R.id.rlExit);
        rl_version = (RelativeLayout) findViewById(R.id.rl_version);
        tvCurVersion = findViewById(R.id.tvCurVersion);
    }

    @Override
    protected void initData() {
        mHeaderWidget.setOnButtonClickListener(this);
        mHeaderWidget.setTitle("设置");
        mLoginBean = SpHelper.getUser(this);
        // Prefixing an empty string turns whatever getAppVersion returns into text, which is both
        // shown here and sent to the server as the current version.
        Curversion = "" + ClientUtils.getAppVersion(this);
        tvCurVersion.setText("v" + Curversion);

        mlastestAppEngine = new lastestAppInfoEngine();
        mlastestAppEngine.setRetContentListener(this);
        // Runs before any tap, while istoast is still false, so only a newer version gives visible
        // feedback.
        getNewVersion();
    }

    @Override
    protected void initListener() {
        rlchangePassword.setOnClickListener((View view) -> {
            //判断用户是否登录
            if (mLoginBean == null) {
                // Code 888 comes back through onPositive, which opens the login screen and closes
                // this one.
                showIsLogin(getString(R.string.toLogin), "去登陆~", 888);
                return;
            }
            // Only a logged-in user reaches this point.
            Intent i = new Intent(SetActivity.this, RegisterActivity.class);
            i.putExtra("log", "1");
            startActivity(i);
        });
        rlAboutUs.setOnClickListener((View view) -> {
            startActivity(new Intent(SetActivity.this, aboutActivity.class));
        });
        rlPrivacyPolicy.setOnClickListener((View view) -> {
            Intent intent = new Intent(SetActivity.this, WebViewActivity.class);
            intent.putExtra("title", "隐私政策");
            intent.putExtra("webUrl", AppParamater.connectServerURL + "PrivacyPolicy/user.html");
            startActivity(intent);
        });
        // Single debouncing ignores rapid repeat taps, so one tap opens one confirmation dialog;
        // confirming it sends code 909 to onPositive.
        ClickUtils.applySingleDebouncing(rlLogout, (View view) -> {
            showAppDialog(909, "注销账号", "账号注销后将无法找回，请确认是否继续操作？", "确认注销", "放弃", true, true);
        });
        rlExit.setOnClickListener((View view) -> {
            showIsExit();
        });
        rl_version.setOnClickListener((View view) -> {
            // An empty version means no newer build is known yet, so the tap checks again and asks
            // for the result to be shown; otherwise the stored build details go to the download
            // screen.
            if(TextUtils.isEmpty(version)) {
                getNewVersion();
                istoast = true;
            }else{
                downApk();
            }

        });
    }

    /**
     * Lint flags getIMEI as needing READ_PHONE_STATE, but the call only runs inside the callback
     * passed to PermissionHelper.requestPermission, which the check cannot see.
     */
    @SuppressLint("MissingPermission")
    private void getNewVersion() {
        if (NetStatus.checkNet(SetActivity.this)) {
            new DialogManager(mContext).showAppProgressDialog("正在获取最新版本信息...", true);
            // Sends the current version, the device IMEI and the user id, or an empty id when
            // logged out; the reply goes to onRetContent.
            PermissionHelper.requestPermission(SetActivity.this, List ->
                            mlastestAppEngine.lastestAppInfo(Curversion, PhoneUtils.getIMEI(),
                                    mLoginBean == null ? "" : mLoginBean.getUserId(), "GET"),
                    new String[]{Manifest.permission.READ_PHONE_STATE});
        } else {
            // When offline, any open dialog is closed and a network-error toast takes the place of
            // the request.
            DialogManager.dismissCurAppDialog();
            DialogManager.showMsgShortTime(getString(R.string.str_net_error));
        }
    }

    /**
     * Passes on the four fields saved by setNewVersionInfor; it is only reached once version is
     * non-empty.
     */
    private void downApk() {
        Intent intent = new Intent(this, DownLoaderVerSionActivity.class);
        intent.putExtra("url", path);
        intent.putExtra("createDate", createDate);
        intent.putExtra("description", description);
        intent.putExtra("version", version);
        startActivity(intent);
    }

    /**
     * After this, version is non-empty, so the next tap on the version row downloads instead of
     * checking again; the label changes from "v" plus the current version to a red "new".
     */
    private void setNewVersionInfor(lastestAppBean bean) {
        version = bean.getVersion();
        description = bean.getDescription();
        path = bean.getPath();
        createDate = bean.getCreateDate();
        LogPrintUtils.printSystem("createDate:" + createDate + "\ndescription:" + description + "\nversion:" + version + "\npath:" + path);
        DialogManager.showMsgShortTime("有新版本哦~" + "\n版本号：" + version);
        tvCurVersion.setTextColor(Color.RED);
        tvCurVersion.setText("new");
    }

    @Override
    protected void msgReceive(Notice notice) {

    }

    @Override
    protected void onPositive(int code) {
        super.onPositive(code);
        // The login prompt's confirm (888) opens login and closes this screen; the cancel-account
        // confirm (909) only acts when a user is stored.
        if (code == 888) {
            //登陆
            Intent i = new Intent();
            i.setClass(SetActivity.this, LoginActivity.class);
            startActivity(i);
            finishThis();
        } else if (code == 909 && mLoginBean != null) {
            //注销账号
            if (mLogoutEngine == null) {
                // Created on the first confirmed cancellation and reused afterwards.
                mLogoutEngine = new LogoutEngine(this);
            }
            if (NetStatus.checkNet(SetActivity.this)) {
                showAppProgressDialog(getString(R.string.login_str_loading), false);
                mLogoutEngine.logout(mLoginBean.getUserId());
            } else {
                showMsgShortTime(this.getString(R.string.str_net_error));
            }
        }

    }

    @Override
    public <T extends BaseBean> void onRetContent(Class<? extends BaseEngine> aClass, T tBaseBean) {
        // Dismisses the progress dialog opened by either request before checking which engine
        // answered.
        dismissCurAppDialog();
        // For the version engine, status 1 means a newer build exists; any other status is treated
        // as up to date and only shown as a toast when the user asked by tapping.
        if (aClass == lastestAppInfoEngine.class && tBaseBean.getStatus() == 1) {
            //获取到新版本信息就更新控件
            setNewVersionInfor((lastestAppBean) tBaseBean);
        } else if (aClass == lastestAppInfoEngine.class && tBaseBean.getStatus() == 700) {
            //当前是最新版本
            if (istoast) {
                DialogManager.showMsgShortTime("当前是最新版本");
            }

        } else if (aClass == lastestAppInfoEngine.class && tBaseBean.getStatus() != 1) {
            //当前是最新版本
            if (istoast) {
                DialogManager.showMsgShortTime("当前是最新版本");
            }
        }
        if (aClass == LogoutEngine.class) {
            // A successful cancellation blanks the stored account and password before going to
            // login.
            if (tBaseBean.getStatus() == 1) {
                showMsgLongTime("注销成功");
                SpHelper.setAcountAndPw(this, "", "");
                toLogin();
            } else {
                showMsgLongTime("注销失败");
            }
        }
    }

    /**
     * Same path as confirming the 888 login prompt.
     */
    private void toLogin() {
        Intent i = new Intent();
        i.setClass(SetActivity.this, LoginActivity.class);
        startActivity(i);
        finishThis();
    }
}
