/*
 * Shows a splash animation and, once it ends, checks the app's signing certificate before anything
 * else starts. A signature mismatch opens dialog 110, whose positive button kills background
 * processes and exits the app. A matching signature leads to the privacy consent stored in
 * preferences: if consent was given, into() runs at once; otherwise dialog 99 shows the policy,
 * and accepting it saves the consent and then calls into(). into() starts the image loader,
 * storage folders, crash reporting, push and XMPP, then opens the home screen or the login screen
 * depending on whether a user was saved.
 */
package com.seltenor.sdny.doctor.login;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import cn.jpush.android.api.JPushInterface;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ProcessUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.Utils;
import com.nostra13.universalimageloader.cache.memory.impl.UsingFreqLimitedMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.seltenor.sdny.doctor.BaseActivity;
import com.seltenor.sdny.doctor.MainActivity;
import com.seltenor.sdny.doctor.R;
import com.seltenor.sdny.doctor.bean.LoginBean;
import com.seltenor.sdny.doctor.bean.Notice;
import com.seltenor.sdny.doctor.comm.ConstantValue;
import com.seltenor.sdny.doctor.helper.SpHelper;
import com.seltenor.sdny.doctor.manager.XmppConnectionManager;
import com.seltenor.sdny.doctor.utils.SDUtil;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.File;

/**
 * 闪屏界面
 * 1.签名校验
 * 2.隐私条款判空显示
 * 3.分发/进入下一个页面
 */

public class SplashActivity extends BaseActivity {

    /**
     * Read once in initData; consent given later in dialog 99 goes straight to storage and into()
     * without updating this field.
     */
    private volatile boolean isAgreePrivacyAgreement;
    private View llContainer;
    private Animation mIntoAnim;
    /**
     * Saved user read at startup; a non-null value sends the user straight to the home screen
     * without logging in again.
     */
    private LoginBean mLoginBean;

    @Override
    protected void initUI() {
        InitSystemBarColor(true, R.color.bg_blue);
        setContentView(R.layout.activity_splash);
        llContainer = findViewById(R.id.llContainer);
    }

    @Override
    protected void initData() {
        // init privacy agreement status
        isAgreePrivacyAgreement = SpHelper.getPrivacyAgreementStatus(SplashActivity.this);

        // initListener attaches its listener to this object, so initData must run before
        // initListener or that call fails on null.
        mIntoAnim = AnimationUtils.loadAnimation(this, R.anim.splash_into);
        llContainer.startAnimation(mIntoAnim);
        // Stores the "0" flag under the refresh key each time the splash runs.
        SpHelper.setIsrefreshone(SplashActivity.this, "0", true);

        mLoginBean = SpHelper.getUser(SplashActivity.this);
    }

    @Override
    protected void initListener() {
        mIntoAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // 校验签名
                final String MD5 = AppUtils.getAppSignaturesMD5().toString().replace(":", "").replace("[", "").replace("]", "");
                final String SDNY_SIGNATURE_MD5_REAL = "dda3b54147c56034187dc33192d1657e";
                if (!StringUtils.equalsIgnoreCase(MD5, SDNY_SIGNATURE_MD5_REAL)) {
                    showAppSingleDialog(110, "风险提示", "当前应用签名有误，为了您的安全，请通过正规渠道下载本应用!", "退出", false,true);
                } else {
                    // The privacy gate sits inside the valid-signature branch, so a wrongly signed
                    // build never reaches the consent dialog or into().
                    if (isAgreePrivacyAgreement) {
                        into();
                    } else {
                        // show privacy policy
                        showPrivacyPolicy(99, "<p>\r\n" +
                                "\t感谢您信任并使用云伴医生。依据最新法律要求， 我们将通过《云伴医生隐私政策》帮助您了解我们收集、使用、存储和共享个人信息的情况，以及您所享有的相关权利。包括:<br \\/>\r\n" +
                                "一、适用范围<br \\/>\r\n" +
                                "二、我们如何收集信息(包括MAC地址、软件安装列表、通讯录和短信等)<br \\/>\r\n" +
                                "三、我们如何使用信息(包括MAC地址、软件安装列表、通讯录和短信等)<br \\/>\r\n" +
                                "四、我们如何共享、转让、公开披露信息<br \\/>\r\n" +
                                "五、Cookie 的使用<br \\/>\r\n" +
                                "六、信息存储<br \\/>\r\n" +
                                "七、您的个人信息管理与保护<br \\/>\r\n" +
                                "八、未成年人保护<br \\/>\r\n" +
                                "九、隐私政策的修订<br \\/>\r\n" +
                                "十、如何联系我们<br \\/>\r\n" +
                                "</p>");
                    }
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    /**
     * Runs only after a valid signature and stored or just-given consent, so the SDKs below are
     * never started before the user agrees.
     */
    private void into() {
        // 初始化ImageLoader
        initImageLoader(Utils.getApp().getApplicationContext());
        // 初始化文件夹目录
        initDirectory();

        // 初始化bugly
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
        JPushInterface.setDebugMode(false);
        JPushInterface.init(this);

        // Starts the XMPP manager singleton before any screen that might use it opens.
        XmppConnectionManager.getInstance().init();

        // 如果用户接受了隐私协议，判断是否自动登录
        if (mLoginBean != null) {
            // The service starts only for a user who is already saved; a new login goes through
            // LoginActivity instead.
            startService();
            intoHome();
        } else {
            intoLauncher();
        }
    }


    private void intoLauncher() {
        startActivity(new Intent(SplashActivity.this, LoginActivity.class));
        finishThis();
    }

    private void intoHome() {
        startActivity(new Intent(SplashActivity.this, MainActivity.class));
        finishThis();
    }

    // init image loader
    private static void initImageLoader(Context context) {
        // Caps the memory cache at 2 * 1024 * 1024 = 2,097,152 bytes, keeps one decoded size per
        // image, and loads the newest request first (LIFO). The downloader uses a 5000 ms connect
        // timeout and a 30000 ms read timeout.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .memoryCacheExtraOptions(480, 800)
                .threadPoolSize(3)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .memoryCache(new UsingFreqLimitedMemoryCache(2 * 1024 * 1024))
                .memoryCacheSize(2 * 1024 * 1024)
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .defaultDisplayImageOptions(DisplayImageOptions.createSimple())
                .imageDownloader(new BaseImageDownloader(context, 5 * 1000, 30 * 1000))
                .writeDebugLogs()
                .build();

        // The ImageLoader singleton must be initialised before any screen displays images through
        // it.
        ImageLoader.getInstance().init(config);
    }

    private void initDirectory() {
        // Without an SD card no folders are created, and later code must cope with the paths not
        // existing.
        if (SDUtil.isExistSDCard()) {
            // Each folder is created with mkdirs, parents included, only when missing, so running
            // the splash again leaves existing folders and their contents untouched.
            if (!SDUtil.isFileExist(ConstantValue.APK_PATH)) {
                new File(ConstantValue.APK_PATH).mkdirs();
                LogUtils.d("创建APK文件夹 = " + ConstantValue.APK_PATH);
            }
            if (!SDUtil.isFileExist(ConstantValue.LOG_PATH)) {
                new File(ConstantValue.LOG_PATH).mkdirs();
                LogUtils.d("创建Log文件夹 = " + ConstantValue.LOG_PATH);
            }
            if (!SDUtil.isFileExist(ConstantValue.DATA_AUDIO_PATH)) {
                new File(ConstantValue.DATA_AUDIO_PATH).mkdirs();
                LogUtils.d("创建Audio文件夹 = " + ConstantValue.DATA_AUDIO_PATH);
            }
            if (!SDUtil.isFileExist(ConstantValue.DATA_IMG_PATH)) {
                new File(ConstantValue.DATA_IMG_PATH).mkdirs();
                LogUtils.d("创建Image文件夹 = " + ConstantValue.DATA_IMG_PATH);
            }
            if (!SDUtil.isFileExist(ConstantValue.VIDEO_THUMBNAIL_PATH)) {
                new File(ConstantValue.VIDEO_THUMBNAIL_PATH).mkdirs();
                LogUtils.d("创建婴儿观察室视频缩略图文件夹 = " + ConstantValue.VIDEO_THUMBNAIL_PATH);
            }
            if (!SDUtil.isFileExist(ConstantValue.SYSTEM_CACHE_PATH)) {
                new File(ConstantValue.SYSTEM_CACHE_PATH).mkdirs();
                LogUtils.d("创建医生二维码文件夹 = " + ConstantValue.SYSTEM_CACHE_PATH);
            }
        }
    }

    @Override
    protected void onPositive(int id) {
        // Id 99 is the privacy dialog: consent is saved before into(), so the next launch skips
        // the dialog.
        if (id == 99) {
            SpHelper.setPrivacyAgreementStatus(SplashActivity.this, true);
            into();
        } else if (id == 110) {
            ProcessUtils.killAllBackgroundProcesses();
            AppUtils.exitApp();
        }
    }

    @Override
    protected void msgReceive(Notice notice) {

    }

    @Override
    public void onBackPressed() {
        // Finishes the splash first, then dismisses any dialog still shown, so an open dialog does
        // not stay attached to a finished activity.
        super.onBackPressed();
        dismissCurAppDialog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
