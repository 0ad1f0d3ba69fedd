/*
 * Main screen after start-up: a bottom bar of four tabs swaps fragments in the llContentZone
 * container, and the first tab has two more toggles that choose between the answer fragment and
 * the chat-list fragment. initUI must run before initData, because it opens the transaction Ft
 * that initData queues fragments on. initData then shows tab 1 and either prompts for re-login or
 * starts a version check. The version result comes back through onRetContent, a finished-download
 * message through mainAcitvityCommand, and dialog buttons through onPositive using numeric codes.
 * Badges come from two sources: notice1 and notice2 use in-memory counters fed by pushed notices,
 * while notice3 and rl_NoticeSmallF are recounted from a local SQLite database.
 */
package com.seltenor.sdny.doctor;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.PhoneUtils;
import com.seltenor.sdny.doctor.bean.BaseBean;
import com.seltenor.sdny.doctor.bean.LoginBean;
import com.seltenor.sdny.doctor.bean.Notice;
import com.seltenor.sdny.doctor.bean.lastestAppBean;
import com.seltenor.sdny.doctor.comm.ConstantValue;
import com.seltenor.sdny.doctor.db.DbManager;
import com.seltenor.sdny.doctor.db.MDatebaseHelper;
import com.seltenor.sdny.doctor.engine.BaseEngine;
import com.seltenor.sdny.doctor.engine.RetContentListener;
import com.seltenor.sdny.doctor.engine.lastestAppInfoEngine;
import com.seltenor.sdny.doctor.fragment.AnswerFragment;
import com.seltenor.sdny.doctor.fragment.BabyInforFragment;
import com.seltenor.sdny.doctor.fragment.ChatListFragment;
import com.seltenor.sdny.doctor.fragment.ClinicFragment;
import com.seltenor.sdny.doctor.fragment.MyMeFragment;
import com.seltenor.sdny.doctor.helper.SpHelper;
import com.seltenor.sdny.doctor.login.LoginActivity;
import com.seltenor.sdny.doctor.me.DownLoaderVerSionActivity;
import com.seltenor.sdny.doctor.me.PrivateInfoActivity;
import com.seltenor.sdny.doctor.me.SetActivity;
import com.seltenor.sdny.doctor.mzone.RealeaseWeiBoActivity;
import com.seltenor.sdny.doctor.service.DownVerSionService;
import com.seltenor.sdny.doctor.utils.LogPrintUtils;
import com.seltenor.sdny.doctor.utils.PermissionHelper;
import com.seltenor.sdny.doctor.widgets.HeaderWidget;

import java.io.File;

import oy.sdny.core.sdnycore.main.AppParamater;

import xg.jusmki.network.base.NetStatus;

/**
 * 类描述：启动后进入的首页
 */
public class MainActivity extends BaseActivity implements View.OnClickListener, RetContentListener {

    /****
     * UI
     */
    private HeaderWidget mHeaderWidget;
    /**
     * rl1 to rl4 are the four bottom-tab buttons; ll_AnswerTitle holds the two toggles and is
     * visible only on tab 1.
     */
    private LinearLayout rl1, rl2, rl3, rl4, ll_AnswerTitle;
    /**
     * tv1 to tv4 are the tab labels; clearTabState resets their colour and tabChanged recolours
     * the selected one, while tv_paintent and tv_friend are the tab-1 toggles recoloured by
     * micTabChange.
     */
    private TextView tv1, tv2, tv3, tv4, tv_paintent, tv_friend;
    private ImageView iv1, iv2, iv3, iv4;
    private RelativeLayout rl_Click;
    /**
     * notice1 is shown while NewMsg1 (or NewMsg1 plus NewMsg2, in newMsgNum) is non-zero, notice2
     * for type "7" comments, and notice3 when types "70" to "72" are found in the database.
     */
    private TextView notice1, notice2, notice3;
    /**
     * Marker shown when setNotice3 finds any stored message of type "60", "61" or "62".
     */
    private RelativeLayout rl_NoticeSmallF;

    //问答、专属用户(病患)
    private int mTabmicCurStatus = 1;
    //当前切换标签，默认第一个
    private int mTabCurStatus = 1;
    //用于添加Fragment的事务
    private FragmentTransaction Ft;
    //各标签页的Fragment
    private AnswerFragment mAnswerFragm;
    private BabyInforFragment mBabyInfoFragm;
    private MyMeFragment mZoneFragm;
    private ClinicFragment mFindFragment;
    private ChatListFragment mChatListFragment;

    /**
     * Re-read from SpHelper on every onResume; while null, setNotice3 and setNotice4 return early
     * and getNewVersion sends an empty user id.
     */
    private LoginBean mLoginBean = null;

    //新消息数量
    private int NewMsg1 = 0, NewMsg2 = 0, NewMsgFreind = 0, NewMsgFollowUp = 0;

    /***
     * 数据处理
     */
    private MDatebaseHelper mHelper;
    /**
     * Set only when a version response has status 1; mainAcitvityCommand ignores a
     * download-finished message while this is still null.
     */
    private lastestAppBean mlastestAppBean;
    /**
     * version, description, path and createDate are filled by setNewVersionInfor and forwarded as
     * extras by downApk, so they stay null until a successful response arrives.
     */
    private String version = null;
    private lastestAppInfoEngine mlastestAppEngine;
    private String description = null;// 说明
    /**
     * Relative update path: the download service URL is AppParamater.connectServerURL followed by
     * this value, and setNewVersionInfor takes its second "/"-separated segment as the file name.
     */
    private String path = null;
    private String createDate = null;// 发布时间

    /**
     * 是否首次进入
     */
    private boolean isFirstLogin = true;

    @Override
    protected void initUI() {
        setContentView(R.layout.activity_main);
        mHeaderWidget = findViewById(R.id.mHeaderWidget);
        rl_Click = findViewById(R.id.rl_Click);

        rl1 = findViewById(R.id.rl1);
        rl2 = findViewById(R.id.rl2);
        rl3 = findViewById(R.id.rl3);
        rl4 = findViewById(R.id.rl4);

        iv1 = findViewById(R.id.iv1);
        iv2 = findViewById(R.id.iv2);
        iv3 = findViewById(R.id.iv3);
        iv4 = findViewById(R.id.iv4);

        tv1 = findViewById(R.id.tv1);
        tv2 = findViewById(R.id.tv2);
        tv3 = findViewById(R.id.tv3);
        tv4 = findViewById(R.id.tv4);
        rl_NoticeSmallF = this.findViewById(R.id.rl_NoticeSmallF);

        notice1 = findViewById(R.id.notice1);
        notice2 = findViewById(R.id.notice2);
        notice3 = findViewById(R.id.notice3);

        ll_AnswerTitle = findViewById(R.id.ll_AnswerTitle);
        tv_paintent = findViewById(R.id.tv_paintent);
        tv_friend = findViewById(R.id.tv_friend);

        // Ft is opened once here and initData queues all five fragment adds on it; tab switches
        // later each use a fresh transaction instead.
        Ft = getSupportFragmentManager()
                .beginTransaction();
    }

    @Override
    protected void initData() {
        // Local database "messagenum.db3" at schema version 1, read by setNotice3 and setNotice4
        // through DbManager.
        mHelper = new MDatebaseHelper(this, "messagenum.db3", null, 1);

        mlastestAppEngine = new lastestAppInfoEngine();
        // Registers this activity so that the engine's result arrives in onRetContent.
        mlastestAppEngine.setRetContentListener(this);

        mAnswerFragm = new AnswerFragment();
        mBabyInfoFragm = new BabyInforFragment();
        mZoneFragm = new MyMeFragment();
        mFindFragment = new ClinicFragment();
        mChatListFragment = new ChatListFragment();

        Ft.add(R.id.llContentZone, mAnswerFragm);
        Ft.add(R.id.llContentZone, mChatListFragment);
        Ft.add(R.id.llContentZone, mBabyInfoFragm);
        Ft.add(R.id.llContentZone, mFindFragment);
        Ft.add(R.id.llContentZone, mZoneFragm);

        mHeaderWidget.setBackVisible(false);
        mLoginBean = SpHelper.getUser(this);

        // The push alias is "V2_" plus the stored mobile number, and it is set only when a user is
        // stored.
        if (mLoginBean != null) {
            JPushInterface.setAlias(getApplicationContext(), 1,
                    "V2_" + SpHelper.getUser(this).getMobile());
        }

        // mTabCurStatus starts at 1, so this highlights tab 1 and, through micTabChange with
        // mTabmicCurStatus 1, puts mAnswerFragm in the container.
        tabChanged();
        // When the launching intent carries isRelogin=true, only the re-login prompt is shown and
        // the version check is skipped for this launch.
        if (getIntent().getBooleanExtra("isRelogin", false)) {
            showReLogin("您已下线，点击可重新登录", "重新登录");
        } else {
            getNewVersion();
        }
    }

    @Override
    protected void initListener() {
        rl1.setOnClickListener(this);
        rl2.setOnClickListener(this);
        rl3.setOnClickListener(this);
        rl4.setOnClickListener(this);

        // Opens the settings screen; the button is made visible only on tab 4.
        rl_Click.setOnClickListener(this);

        tv_paintent.setOnClickListener(this);
        tv_friend.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-read on each resume so that profile changes saved elsewhere, such as in
        // PrivateInfoActivity, are seen by istrue and the badge queries.
        mLoginBean = SpHelper.getUser(this);
        if (mLoginBean != null) {
            // isFirstLogin limits the redirect to once per activity instance, so returning from
            // PrivateInfoActivity with fields still empty does not open it again.
            if (istrue() && isFirstLogin) {
                isFirstLogin = false;
                Intent mIntent = new Intent();
                mIntent.setClass(this, PrivateInfoActivity.class);
                startActivity(mIntent);
                showMsgShortTime("首次登录，请您务必先填写带*号信息！");
            }
        }
        // Both badges are recounted from the database, not from in-memory counters; msgReceive
        // calls these methods for this reason.
        setNotice3();
        setNotice4();
    }

    private void setNotice3() {//随访提醒
        if (mLoginBean == null) {
            return;
        }
        // Adds the stored counts of types "60", "61" and "62" for the current mobile number; a
        // total of, say, 0+2+0 = 2 shows the marker, and only a total of 0 hides it.
        NewMsgFreind = DbManager.getDbManager().searchMessageNum(mHelper.getWritableDatabase(),
                "", mLoginBean.getMobile(), "", "60");
        NewMsgFreind += DbManager.getDbManager().searchMessageNum(mHelper.getWritableDatabase(),
                "", mLoginBean.getMobile(), "", "61");
        NewMsgFreind += DbManager.getDbManager().searchMessageNum(mHelper.getWritableDatabase(),
                "", mLoginBean.getMobile(), "", "62");

        if (NewMsgFreind != 0) {
            rl_NoticeSmallF.setVisibility(View.VISIBLE);
        } else {
            rl_NoticeSmallF.setVisibility(View.GONE);
        }

    }

    private void setNotice4() {//我的诊所
        if (mLoginBean == null) {
            return;
        }
        // Same summing for types "70", "71" and "72", driving notice3 instead of rl_NoticeSmallF.
        NewMsgFollowUp = DbManager.getDbManager().searchMessageNum(mHelper.getWritableDatabase(),
                "", mLoginBean.getMobile(), "", "70");
        NewMsgFollowUp += DbManager.getDbManager().searchMessageNum(mHelper.getWritableDatabase(),
                "", mLoginBean.getMobile(), "", "71");
        NewMsgFollowUp += DbManager.getDbManager().searchMessageNum(mHelper.getWritableDatabase(),
                "", mLoginBean.getMobile(), "", "72");

        if (NewMsgFollowUp != 0) {
            notice3.setVisibility(View.VISIBLE);
        } else {
            notice3.setVisibility(View.GONE);
        }
    }

    private boolean istrue() {
        // Returns true when any of real name, hospital, department or job title is the empty
        // string, which onResume treats as an incomplete profile.
        if (mLoginBean.getRealname().equals("") || mLoginBean.getHospital().equals("")
                || mLoginBean.getDepartment().equals("") || mLoginBean.getJobTitle().equals("")) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onClick(View v) {
        Intent mIntent;
        switch (v.getId()) {
            case R.id.rl1:
                // The guard skips tabChanged when the current tab is tapped again, so its fragment
                // is not replaced a second time.
                if (mTabCurStatus != 1) {
                    mTabCurStatus = 1;
                    tabChanged();
                }
                break;
            case R.id.rl2:
                if (mTabCurStatus != 2) {
                    mTabCurStatus = 2;
                    tabChanged();
                }
                break;
            case R.id.rl3:
                if (mTabCurStatus != 3) {
                    mTabCurStatus = 3;
                    tabChanged();
                }

                break;
            case R.id.rl4:
                if (mTabCurStatus != 4) {
                    mTabCurStatus = 4;
                    tabChanged();
                }
                break;

            case R.id.tv_paintent:
                // The toggles do not compare against the current value, so tapping the selected
                // toggle replaces the fragment again.
                mTabmicCurStatus = 1;
                micTabChange();
                break;
            case R.id.tv_friend:
                mTabmicCurStatus = 2;
                micTabChange();
                break;
            case R.id.rl_Click://设置
                mIntent = new Intent(this, SetActivity.class);
                startActivity(mIntent);
                break;

            case R.id.ivReleaseweb://发布微博
                Intent mIntent2 = new Intent();
                mIntent2.setClass(this, RealeaseWeiBoActivity.class);
                mIntent2.putExtra("subjectId", "0");
                startActivity(mIntent2);
                break;
        }
    }

    private void micTabChange() {
        // Both toggles are reset first, with background resource 0 removing the drawable, so only
        // the chosen one is highlighted afterwards.
        tv_paintent.setBackgroundResource(0);
        tv_paintent.setTextColor(getResources().getColor(R.color.main_blue));

        tv_friend.setBackgroundResource(0);
        tv_friend.setTextColor(getResources().getColor(R.color.main_blue));

        FragmentTransaction mTransaction;
        switch (mTabmicCurStatus) {
            case 1:
                //问答，专属用户
                tv_paintent.setBackgroundResource(R.drawable.btn_blue_selectedleft);
                tv_paintent.setTextColor(getResources().getColor(R.color.white));

                // replace removes whatever fragments are in llContentZone before adding the given
                // one, so only one fragment is shown at a time.
                mTransaction = getSupportFragmentManager().beginTransaction();
                mTransaction.replace(R.id.llContentZone, mAnswerFragm);
                mTransaction.commit();
                break;
            case 2: //聊天列表
                tv_friend.setBackgroundResource(R.drawable.btn_blue_selectedright);
                tv_friend.setTextColor(getResources().getColor(R.color.white));

                mTransaction = getSupportFragmentManager().beginTransaction();
                mTransaction.replace(R.id.llContentZone, mChatListFragment);
                mTransaction.commit();
                break;
        }

    }

    //切换tab处理
    private void tabChanged() {
        // Clearing every tab first leaves only the chosen tab highlighted.
        clearTabState();
        FragmentTransaction mTransaction;
        switch (mTabCurStatus) {
            case 1:
                //问答，专属用户
                mHeaderWidget.setTitle("");
                rl_Click.setVisibility(View.GONE);
                ll_AnswerTitle.setVisibility(View.VISIBLE);

                iv1.setBackgroundResource(R.drawable.tubiao_01);
                tv1.setTextColor(getResources().getColor(R.color.main_blue));
                // Tab 1 hands its content to micTabChange, and because mTabmicCurStatus is kept,
                // returning to tab 1 shows whichever toggle was chosen last.
                micTabChange();
                break;
            case 2: //资讯
                mHeaderWidget.setTitle("资讯");
                rl_Click.setVisibility(View.GONE);
                ll_AnswerTitle.setVisibility(View.GONE);

                iv2.setBackgroundResource(R.drawable.tubiao_03);
                tv2.setTextColor(getResources().getColor(R.color.main_blue));

                mTransaction = getSupportFragmentManager().beginTransaction();
                mTransaction.replace(R.id.llContentZone, mBabyInfoFragm);
                mTransaction.commit();
                break;
            case 3: //我的诊所
                mHeaderWidget.setTitle("我的诊所");
                rl_Click.setVisibility(View.GONE);
                ll_AnswerTitle.setVisibility(View.GONE);

                iv3.setBackgroundResource(R.drawable.tubiao_05);
                tv3.setTextColor(getResources().getColor(R.color.main_blue));

                mTransaction = getSupportFragmentManager().beginTransaction();
                mTransaction.replace(R.id.llContentZone, mFindFragment);
                mTransaction.commit();
                break;
            case 4: //我
                mHeaderWidget.setTitle("我");
                // Tab 4 is the only tab that shows the settings button.
                rl_Click.setVisibility(View.VISIBLE);
                ll_AnswerTitle.setVisibility(View.GONE);

                iv4.setBackgroundResource(R.drawable.tubiao_07);
                tv4.setTextColor(getResources().getColor(R.color.main_blue));

                mTransaction = getSupportFragmentManager().beginTransaction();
                mTransaction.replace(R.id.llContentZone, mZoneFragm);
                mTransaction.commit();
                break;
        }
    }

    private void clearTabState() {
        iv1.setBackgroundResource(R.drawable.tubiao_02);
        iv2.setBackgroundResource(R.drawable.tubiao_04);
        iv3.setBackgroundResource(R.drawable.tubiao_06);
        iv4.setBackgroundResource(R.drawable.tubiao_08);

        tv1.setTextColor(getResources().getColor(R.color.main_word));
        tv2.setTextColor(getResources().getColor(R.color.main_word));
        tv3.setTextColor(getResources().getColor(R.color.main_word));
        tv4.setTextColor(getResources().getColor(R.color.main_word));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) { // 监控/拦截/屏蔽返回键
            // Back sends the whole task to the background instead of finishing this activity, and
            // returning true consumes the key event.
            moveTaskToBack(true);
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void msgReceive(Notice notice) {//接收到消息
        // The checks are independent ifs, but each type string matches at most one of them; types
        // "0", "1", "2", "4", "6", "10", "11" and "12" all raise NewMsg1 and show notice1.
        if (notice.getNoticeType().equals("0")) {
            showMsgShortTime("收到专属用户消息");
            NewMsg1++;
            setnotice(NewMsg1, notice1);
        }

        if (notice.getNoticeType().equals("1")) {
            showMsgShortTime("收到专属用户图片");
            NewMsg1++;
            setnotice(NewMsg1, notice1);
        }

        if (notice.getNoticeType().equals("2")) {
            showMsgShortTime("收到专属用户语音");
            NewMsg1++;
            setnotice(NewMsg1, notice1);
        }

        if (notice.getNoticeType().equals("4")) {
            showMsgShortTime("收到追问消息");
            NewMsg1++;
            setnotice(NewMsg1, notice1);
        }

        if (notice.getNoticeType().equals("6")) {//新绑定专属用户
            showMsgShortTime("您被新用户绑定，请刷新您的用户列表");
            // Sets a refresh flag in SpHelper under key "12" so that the user list can be reloaded
            // later.
            SpHelper.setIsrefreshone(this, "12", true);
            NewMsg1++;
            setnotice(NewMsg1, notice1);
        }

        if (notice.getNoticeType().equals("7")) {
            showMsgShortTime("收到微博评论");
            // Comment notices are counted only while tab 2 is not the shown tab.
            if (mTabCurStatus != 2) {
                NewMsg2++;
                setnotice(NewMsg2, notice2);
            }
        }

        if (notice.getNoticeType().equals("10")) {
            showMsgShortTime("您有新的电话预约了哦~");
            NewMsg1++;
            setnotice(NewMsg1, notice1);
        }


        if (notice.getNoticeType().equals("11")) {
            showMsgShortTime("您有新的付费咨询了哦~");
            NewMsg1++;
            setnotice(NewMsg1, notice1);
        }

        if (notice.getNoticeType().equals("12")) {
            showMsgShortTime("您有新的免费咨询了哦~");
            NewMsg1++;
            setnotice(NewMsg1, notice1);
        }
        // Types "60" to "62" and "70" to "72" are not counted in memory; their badges are
        // recounted from the database instead.
        if (notice.getNoticeType().equals("60") || (notice.getNoticeType().equals("61"))
                || (notice.getNoticeType().equals("62"))) {//新的随访提醒
            // Types "60" to "62" and "70" to "72" are not counted here; setNotice3 and setNotice4
            // recount them from the database.
            setNotice3();
        }
        if (notice.getNoticeType().equals("70") || (notice.getNoticeType().equals("71"))
                || (notice.getNoticeType().equals("72"))) {//新的随访提醒
            setNotice4();
        }
    }

    /**
     * Only visibility changes: a count of 0 hides the view and any other value shows it, and the
     * number itself is never displayed.
     */
    private void setnotice(int a, TextView t) {
        if (a == 0) {
            t.setVisibility(View.GONE);
        } else {
            t.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onPositive(int what) {
        super.onPositive(what);
        // 111 is the code that setNewVersionInfor passes with its update prompt, and 88 is the
        // code that mainAcitvityCommand passes with its open-APK dialog.
        if (what == 888) {
            Intent mIntent = new Intent();
            mIntent.setClass(this, LoginActivity.class);
            startActivity(mIntent);
        } else if (what == 111) {
            downApk();
        } else if (what == 88) {
            // file holds the path taken from the download-finished message in mainAcitvityCommand.
            installApk(new File(file), false);
        }
    }


    //  ---------------------------
    // 获取最新版本信息，apk更新内容在this.downApk()
    //  ---------------------------
    @SuppressLint("MissingPermission")
    private void getNewVersion() {
        // Offline, only an error toast is shown; online, PermissionHelper is given a callback that
        // sends the app version, IMEI, user id (or "") and "GET" to the engine.
        if (NetStatus.checkNet(BaseApplication.mContext)) {
            PermissionHelper.requestPermission(this,
                    permissions -> mlastestAppEngine.lastestAppInfo(AppUtils.getAppVersionName(),
                            PhoneUtils.getIMEI(),
                            mLoginBean == null ? "" : mLoginBean.getUserId(), "GET"),
                    new String[]{"android.permission.READ_PHONE_STATE"});
        } else {
            showImgToast(getString(R.string.str_net_error), R.drawable.icon_cry, Gravity.CENTER);
        }
    }

    private void setNewVersionInfor(lastestAppBean bean) {
        version = bean.getVersion();
        // trim throws if the description is null, because it is called directly on the getter's
        // result.
        description = bean.getDescription().trim();//说明
        path = bean.getPath();//更新地址
        createDate = bean.getCreateDate();

        String file = "";
        try {
            // For "apk/x.apk" the split gives ["apk", "x.apk"], so file becomes "x.apk"; if the
            // split or indexing throws, the exception is printed and file stays "".
            file = path.split("/")[1];
        } catch (Exception e) {
            e.printStackTrace();
        }
        File mFile = new File(ConstantValue.APK_PATH + file);
        // The update prompt appears only when no file exists at APK_PATH plus that name;
        // confirming it sends code 111 to onPositive, which calls downApk.
        if (!mFile.exists()) {
            showIsLogin("有新版本" + version + "更新：\n" + description, "立刻更新", 111);
        }
    }

    private void downApk() {
        Intent mIntent = new Intent(this, DownLoaderVerSionActivity.class);
        mIntent.putExtra("url", path);
        mIntent.putExtra("createDate", createDate);// 发布时间
        mIntent.putExtra("description", description);// 说明
        mIntent.putExtra("version", version);
        startActivity(mIntent);
    }

    /**
     * Local APK path for the "open" dialog, written by mainAcitvityCommand and read by onPositive
     * for code 88.
     */
    private String file = "";

    @Override
    protected void mainAcitvityCommand(String nameValuePairs) {
        super.mainAcitvityCommand(nameValuePairs);
        // Expects text like "downVersionOVER#/sdcard/a.apk"; split("#")[1] takes the part after
        // the first '#', here "/sdcard/a.apk".
        if (nameValuePairs.contains("downVersionOVER#")) {
            if (mlastestAppBean != null) {
                file = nameValuePairs.split("#")[1];
                LogPrintUtils.printSystem(MainActivity.class, "APK路径=" + file);
                showAppUpdateDialog(88, "是否打开V" + mlastestAppBean.getVersion(),
                        mlastestAppBean.getDescription(), "直接打开", true, false);
            }
        }
    }

    @Override
    public <T extends BaseBean> void onRetContent(Class<? extends BaseEngine> classEngine,
                                                  T retBean) {
        if (classEngine == lastestAppInfoEngine.class) {
            // Only status 1 updates state or starts a download; every other status leaves
            // everything unchanged.
            if (retBean.getStatus() == 1) {
                mlastestAppBean = (lastestAppBean) retBean;
                setNewVersionInfor(mlastestAppBean);

                // On Wi-Fi the download also starts in the background, alongside any prompt; from
                // API 26 the service is started with startForegroundService, which obliges the
                // service to call startForeground soon after.
                if (NetStatus.isWIFIConnected(BaseApplication.mContext)) {//处于wifi网络
                    Intent mIntent = new Intent(this, DownVerSionService.class);
                    mIntent.putExtra("mUrl", AppParamater.connectServerURL + mlastestAppBean.getPath());
                    //判断是否高于 8.0 版本
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        //启动前台服务
                        BaseApplication.mContext.startForegroundService(mIntent);
                    } else {
                        BaseApplication.mContext.startService(mIntent);
                    }
                }
            } else if (retBean.getStatus() == 700) {
            } else {
            }
        }
    }

    @Override
    protected void newMsgNum(int count, boolean isfriend) {
        // isfriend=false sets NewMsg2 and isfriend=true sets NewMsg1, and notice1 shows whenever
        // their sum is non-zero, so a count of 3 and 0 still shows notice1 even though type "7"
        // notices use notice2.
        if (!isfriend) {
            NewMsg2 = count;
        } else {
            NewMsg1 = count;
        }
        setnotice(NewMsg2 + NewMsg1, notice1);
    }
}
