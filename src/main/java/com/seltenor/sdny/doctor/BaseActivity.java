/*
 * Abstract base activity that the app's screens extend. In onCreate it registers the activity with
 * AppActivityManager, tints the status bar, runs the subclass hooks initUI, initData and
 * initListener in that order, and then registers a receiver for messaging, reconnect, re-login,
 * command and time-tick broadcasts. The receiver passes each broadcast to overridable hooks or
 * handles it itself, for example by restarting background services every minute while logged in,
 * or by forcing a new login on an account error. The dialog builders share the mAppDialog field
 * and the toast helpers share the toast field; each builder or helper first closes the previous
 * one. Button presses are reported through onPositive, onNegative, onEditPositive, onEditNegative
 * or onSharePositive.
 */
package com.seltenor.sdny.doctor;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDelegate;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ProcessUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.seltenor.sdny.doctor.bean.Notice;
import com.seltenor.sdny.doctor.comm.ConstantValue;
import com.seltenor.sdny.doctor.helper.SpHelper;
import com.seltenor.sdny.doctor.login.LoginActivity;
import com.seltenor.sdny.doctor.manager.AppActivityManager;
import com.seltenor.sdny.doctor.manager.DialogManager;
import com.seltenor.sdny.doctor.manager.XmppConnectionManager;
import com.seltenor.sdny.doctor.service.IMChatService;
import com.seltenor.sdny.doctor.service.PushService;
import com.seltenor.sdny.doctor.service.ReLoginService;
import com.seltenor.sdny.doctor.utils.ClientUtils;
import com.seltenor.sdny.doctor.utils.LogPrintUtils;
import com.seltenor.sdny.doctor.widgets.HeaderWidget;
import com.seltenor.sdny.doctor.widgets.ScrollWebView;
import com.seltenor.sdny.doctor.widgets.SystemBarTintManager;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.net.URLEncoder;

import oy.sdny.core.sdnycore.main.AppParamater;

/**
 * Subclasses must implement initUI, initData, initListener and msgReceive; HeaderWidget back
 * clicks and the system back key both route to finishThis.
 */
public abstract class BaseActivity extends AppCompatActivity implements HeaderWidget.OnButtonClickListener, IActivitySupport {

    /**
     * Assigned in the constructor, so it is usable before onCreate, but only as an object
     * reference; the activity's context is not ready until onCreate.
     */
    public Context mContext;
    private NotificationManager notificationManager;
    /**
     * Holds the last toast shown by any helper below, so each new toast cancels the previous one
     * instead of queueing behind it.
     */
    private Toast toast;
    /**
     * The one dialog tracked by this activity. showAppUpdateDialog, showReLogin and showIsLogin
     * use local dialogs instead, so dismissCurAppDialog never closes those.
     */
    public Dialog mAppDialog;
    public InputMethodManager mimm;
    /**
     * Created and registered in onCreate and unregistered in onDestroy; one receiver per activity
     * instance.
     */
    private ContacterReceiver receiver = null;
    // Context.RECEIVER_NOT_EXPORTED (API 33)
    private static final int FLAG_RECEIVER_NOT_EXPORTED = 0x4;

    static {
        // Static initialiser: it runs once when the class loads, before any subclass inflates
        // layouts that use vector drawables.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /**
     * First setup hook, called once from onCreate after the status bar is tinted and before
     * initData.
     */
    protected abstract void initUI();

    /**
     * Second setup hook; runs after initUI, so it can use views that initUI has set up.
     */
    protected abstract void initData();

    /**
     * Third setup hook; runs last, before the broadcast receiver is registered.
     */
    protected abstract void initListener();

    public BaseActivity() {
        // Points at this instance, so anonymous listeners and subclasses can use it as a Context.
        mContext = BaseActivity.this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Tracking here lets finishAllActivity, appExit and finishThis close this activity later.
        AppActivityManager.getInstance().addActivity(BaseActivity.this);
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        mimm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        InitSystemBarColor(true, R.color.white);

        // The hooks run before registerReceiver, so no broadcast reaches this activity while it is
        // being set up.
        initUI();
        initData();
        initListener();
        receiver = new ContacterReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("doc.newmessager");
        intentFilter.addAction("doc.newmessagernum");
        intentFilter.addAction("action_reconnect_state");
        intentFilter.addAction("tomore.login");
        intentFilter.addAction("doctor.loginopenfire");
        // The system sends this once a minute, and only to receivers registered in code; it drives
        // the service watchdog in onReceive.
        intentFilter.addAction(Intent.ACTION_TIME_TICK);

        intentFilter.addAction("doctor.activitycommand");


        intentFilter.addAction("refresh.message");
        // From API 33 the flags overload marks the receiver as not exported, so other apps cannot
        // deliver these custom actions; older releases take the two-argument form.
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(receiver, intentFilter, FLAG_RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, intentFilter);
        }
    }

    //广播接收
    public class ContacterReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // This hook sees every received intent, time ticks included, before the
            // action-specific handling below.
            mainMsgReceive(intent);
            switch (intent.getAction()) {
                case "doc.newmessagernum":
                    // Missing extras default to a count of 0 and isFree true.
                    int num = intent.getIntExtra("newmgsnum", 0);
                    boolean isFree = intent.getBooleanExtra("isFree", true);
                    newMsgNum(num, isFree);
                    break;
                case "doc.newmessager":
                    // If the extra is absent, msgReceive gets null, so implementations must allow
                    // for it.
                    Notice message = (Notice) intent.getSerializableExtra("notice");
                    msgReceive(message);
                    break;
                case "action_reconnect_state":
                    boolean reconnect_state = intent.getBooleanExtra("reconnect_state", true);
                    handReConnect(reconnect_state);
                    break;
                // Opens MainActivity with isRelogin set; this activity stays open.
                case "tomore.login"://重新登录
                    Intent intent1 = new Intent();
                    intent1.setClass(BaseActivity.this, MainActivity.class);
                    intent1.putExtra("isRelogin", true);
                    startActivity(intent1);
                    break;
                case "doctor.loginopenfire"://登录openfire相关
                    int msg = intent.getIntExtra("msg", 0);
                    // Only the account/password error code leads to logout and the login screen;
                    // every other code is ignored.
                    if (ConstantValue.LOGIN_ERROR_ACCOUNT_PASS == msg) {
                        clearLoginStatus();
                        Intent intent2 = new Intent();
                        intent2.setClass(BaseActivity.this, LoginActivity.class);
                        intent2.putExtra("isRelogin", true);
                        // This reads the same extra as msg above; the fallback is used only if the
                        // extra is missing, and in that case msg would be 0 and this branch is not
                        // reached.
                        intent2.putExtra("msg", intent.getIntExtra("msg", ConstantValue.LOGIN_ERROR_ACCOUNT_PASS));
                        startActivity(intent2);
                    }
                    break;
                case Intent.ACTION_TIME_TICK:
                    // The watchdog runs only while LOGIN_STATE is 0. clearLoginStatus sets it to
                    // 100, which stops restarts after logout. The return leaves onReceive
                    // entirely.
                    if (ConstantValue.LOGIN_STATE != 0) return;
                    // The match is on the exact class-name string, so renaming or moving the
                    // service class silently breaks this check.
                    if (isMyServiceRunning("com.seltenor.sdny.doctor.service.ReLoginService")) {

                    } else {
                        LogPrintUtils.printSystem("定时重连ReLoginService");
                        Intent serviceInent = new Intent(BaseActivity.this, ReLoginService.class);
                        // From Android O a service started from the background must use
                        // startForegroundService, and the service then has to call startForeground
                        // promptly. The application context is used, so the start does not depend
                        // on this activity.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            BaseApplication.mContext.startForegroundService(serviceInent);
                        } else {
                            BaseApplication.mContext.startService(serviceInent);
                        }
                    }
                    // Same check-and-start pattern as above, applied to the chat service
                    // independently, so either service can be restarted alone.
                    if (isMyServiceRunning("com.seltenor.sdny.doctor.service.IMChatService")) {

                    } else {
                        LogPrintUtils.printSystem("定时重连IMChatService");
                        Intent serviceInent = new Intent(BaseActivity.this, IMChatService.class);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            BaseApplication.mContext.startForegroundService(serviceInent);
                        } else {
                            BaseApplication.mContext.startService(serviceInent);
                        }
                    }
                    break;
                case "doctor.activitycommand":
                    String command = intent.getStringExtra("command");
                    // The command string is passed to the subclass hook unchanged and may be null
                    // if the extra is missing.
                    mainAcitvityCommand(command);
                    break;
            }
        }
    }

    //复写方法监听广播
    protected void mainAcitvityCommand(String command) {
    }

    /**
     * No-op by default; overrides receive every broadcast intent before the built-in handling.
     */
    protected void mainMsgReceive(Intent intent) {
    }

    /**
     * No-op by default; called with the unread count and flag taken from the newmessagernum
     * broadcast.
     */
    protected void newMsgNum(int num, boolean isFree) {
    }

    /**
     * Required in every subclass; called for each newmessager broadcast.
     */
    protected abstract void msgReceive(Notice message);

    @Override
    protected void onResume() {
        super.onResume();
        // Push SDK lifecycle calls that pair with onPause; the notification limit of 2 is set
        // again on every resume.
        JPushInterface.onResume(this);
        JPushInterface.setLatestNotificationNumber(this, 2);
    }

    @Override
    protected void onPause() {
        super.onPause();
        JPushInterface.onPause(this);
    }

    /**
     * The translucent status bar is always switched on; flag only decides whether a tint colour is
     * drawn behind it.
     */
    protected void InitSystemBarColor(boolean flag, int resourceid) {
        setTranslucentStatus(true);
        if (flag) {
            SystemBarTintManager tintManager = new SystemBarTintManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintResource(resourceid);
        }
    }

    @TargetApi(19)
    private void setTranslucentStatus(boolean on) {
        // FLAG_TRANSLUCENT_STATUS exists from API 19, so older devices keep the default status
        // bar.
        if (Build.VERSION.SDK_INT >= 19) {
            Window win = getWindow();
            WindowManager.LayoutParams winParams = win.getAttributes();
            final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            if (on) {
                winParams.flags |= bits;
            } else {
                winParams.flags &= ~bits;
            }
            win.setAttributes(winParams);
        }
    }

    // 设置消息通知类型
    public void setNotiType(int iconId, String contentTitle, String contentText, Class activity, String mobile) {
        // The target activity receives the mobile value as an extra.
        Intent notifyIntent = new Intent();
        notifyIntent.setClass(BaseActivity.this, activity);
        notifyIntent.putExtra("mobile", mobile);
        // Below API 16 Notification.Builder.build is unavailable, so the legacy setLatestEventInfo
        // is called through reflection, because it cannot be compiled against newer SDKs. If the
        // reflection fails, the error is printed and the notification is still posted without
        // content.
        if (Build.VERSION.SDK_INT < 16) {
            PendingIntent pendingIntent = PendingIntent.getActivity(BaseActivity.this, 0, notifyIntent, 0);
            Notification notification = new Notification();
            notification.flags |= Notification.FLAG_AUTO_CANCEL;
            Class<? extends Notification> class1 = notification.getClass();
            try {
                Method method = class1.getDeclaredMethod("setLatestEventInfo",
                        Context.class, CharSequence.class,
                        CharSequence.class, PendingIntent.class);
                method.invoke(notification, mContext, contentTitle, contentText,
                        pendingIntent);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Notification id 0 is used on both paths, so each new notification replaces the
            // previous one.
            notificationManager.notify(0, notification);
        } else {
            PendingIntent pendingIntent = PendingIntent.getActivity(BaseActivity.this, 0, notifyIntent, 0);
            Notification builder = new Notification.Builder(mContext)
                    .setAutoCancel(true)
                    .setContentTitle(contentTitle)
                    .setContentText(contentText)
                    .setContentIntent(pendingIntent)
                    .setSmallIcon(iconId)
                    .setWhen(System.currentTimeMillis())
                    .build();
            notificationManager.notify(0, builder);
        }
    }

    @Override
    public void startService() {
        // Starts only ReLoginService; stopService below stops both it and IMChatService.
        Intent intent = new Intent(this, ReLoginService.class);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            BaseApplication.mContext.startForegroundService(intent);
        } else {
            BaseApplication.mContext.startService(intent);
        }
    }

    @Override
    public void stopService() {
        // These calls are the Context.stopService(Intent) overload, not a recursive call to this
        // no-argument interface method.
        this.stopService(new Intent(this, IMChatService.class));
        this.stopService(new Intent(this, ReLoginService.class));
    }

    //服务是否正在运行
    private boolean isMyServiceRunning(String serviceName) {
        // Uses getRunningServices with no cap (Integer.MAX_VALUE) and returns true on the first
        // class-name match. From Android O this call reports only this app's own services, which
        // is enough here.
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo serviceInfo :
                manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceName.equals(serviceInfo.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    private void handReConnect(boolean reConnect) {
        // Shows a short toast for the online or offline state; the second branch covers every
        // false value.
        if (true == reConnect) {
            this.showMsgShortTime("网络恢复,用户已上线!");
        } else if (!reConnect) {
            this.showMsgShortTime("网络断开,用户已离线!");
        }
    }

    /**
     * Logout sequence. It marks the state as 100 (which stops the time-tick watchdog), clears the
     * stored user, finishes all tracked activities, disconnects XMPP, stops the chat, re-login and
     * push services. Callers then start LoginActivity themselves.
     */
    public void clearLoginStatus() {
        ConstantValue.LOGIN_STATE = 100;
        SpHelper.clearUser(this);
        AppActivityManager.getInstance().finishAllActivity();
        XmppConnectionManager.getInstance().disconnect();
        stopService();
        Intent service = new Intent(BaseActivity.this, PushService.class);
        stopService(service);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver in onCreate; every instance registers exactly one
        // receiver.
        unregisterReceiver(receiver);
    }

    /**
     * description: 通过id查询字符串
     **/
    protected String getStringMethod(int resId) {
        return this.getResources().getString(resId);
    }

    /**
     * description: 显示长toast提示
     **/
    protected void showMsgLongTime(String str) {
        // Cancelling first makes rapid calls replace the message on screen rather than queue it.
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(BaseActivity.this, str, Toast.LENGTH_LONG);
        toast.show();
    }

    /**
     * description: 显示短toast提示
     **/
    public void showMsgShortTime(String str) {
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(BaseActivity.this, str, Toast.LENGTH_SHORT);
        toast.show();
    }

    /**
     * description: 带图片的toast提示
     **/
    protected void showImgToast(String str, int resId, int gravity) {
        if (toast != null) {
            toast.cancel();
        }
        // A plain Toast with a custom view: an image stacked above centred white text on a framed
        // background.
        toast = new Toast(BaseActivity.this);
        toast.setGravity(gravity, 0, 0);

        ImageView imageView = new ImageView(BaseActivity.this);
        imageView.setImageResource(resId);
        imageView.setMaxHeight(10);
        imageView.setMaxWidth(10);
        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.addView(imageView);

        TextView textView = new TextView(BaseActivity.this);
        textView.setGravity(Gravity.CENTER);
        textView.setText(str);
        textView.setTextColor(this.getResources().getColor(R.color.white));
        linearLayout.addView(textView);

        linearLayout.setBackgroundResource(R.drawable.kuang_toast);
        // Padding values are raw pixels, so the visual padding varies with screen density.
        linearLayout.setPadding(15, 15, 15, 15);
        toast.setView(linearLayout);
        toast.show();
    }

    /**
     * description: 显示对话框
     **/
    protected void showAppDialog(final int dialogId, CharSequence title,
                                 CharSequence message, CharSequence positiveText,
                                 CharSequence negativeText,
                                 boolean cancelable,
                                 boolean msgCenterGravity) {
        // Closes the tracked dialog and any DialogManager dialog, so only one of these dialogs
        // shows at a time.
        dismissCurAppDialog();

        View popupview = View.inflate(this, R.layout.dialog_more_option, null);

        // Integer division comes first: a 1080 px wide screen gives 1080 / 6 * 5 = 900 px, and
        // 1081 px gives 180 * 5 = 900 px too.
        int wid = ClientUtils.getScreenX(this) / 6 * 5;
        LayoutParams layoutParams = new LayoutParams(wid, LayoutParams.WRAP_CONTENT);
        // ---------------------------------------------
        TextView tvTitle = (TextView) popupview.findViewById(R.id.tvTitle);
        TextView tvMessage = (TextView) popupview.findViewById(R.id.tvMessage);
        Button btnNegative = (Button) popupview.findViewById(R.id.btnNegative);
        Button btnPositive = (Button) popupview.findViewById(R.id.btnPositive);

        // An empty or null title or button text keeps the text set in the layout.
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }
        if (msgCenterGravity) {
            tvMessage.setGravity(Gravity.CENTER);
        }
        tvMessage.setText(message);

        if (!TextUtils.isEmpty(positiveText)) {
            btnPositive.setText(positiveText);
        }
        if (!TextUtils.isEmpty(negativeText)) {
            btnNegative.setText(negativeText);
        }
        btnNegative.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissCurAppDialog();
                // dialogId 0 means the caller wants no callback; the dialog just closes.
                if (dialogId != 0) {
                    onNegative(dialogId);
                }
            }
        });
        btnPositive.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissCurAppDialog();
                if (dialogId != 0) {
                    onPositive(dialogId);
                }
            }
        });
        // -------------------------------------
        mAppDialog = new Dialog(this, R.style.ThemeTransparent);
        // cancelable governs both the back key and outside touches; cancelling either way calls
        // neither onPositive nor onNegative.
        mAppDialog.setCancelable(cancelable);
        mAppDialog.setCanceledOnTouchOutside(cancelable);
        mAppDialog.setContentView(popupview, layoutParams);
        // If the window cannot be added, for example while the activity is finishing, the
        // exception is printed and no dialog appears.
        try {
            mAppDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void showAppDialog(int dialogId, CharSequence title, CharSequence message, boolean cancelable) {
        // Null button texts keep the layout defaults, and the message stays left-aligned.
        showAppDialog(dialogId, title, message, null, null, cancelable, false);
    }

    /**
     * description: 显示对话框
     **/
    protected void showAppSingleDialog(final int dialogId, CharSequence title,
                                       CharSequence message, CharSequence positiveText,
                                       boolean cancelable,
                                       boolean msgCenterGravity) {
        dismissCurAppDialog();
        // Same flow as showAppDialog, but with a one-button layout that only reports onPositive.
        View popupview = View.inflate(this, R.layout.dialog_single_option, null);
        int wid = ClientUtils.getScreenX(this) / 6 * 5;
        LayoutParams layoutParams = new LayoutParams(wid, LayoutParams.WRAP_CONTENT);
        // ---------------------------------------------
        TextView tvTitle = (TextView) popupview.findViewById(R.id.tvTitle);
        TextView tvMessage = (TextView) popupview.findViewById(R.id.tvMessage);
        TextView btnPositive = (TextView) popupview.findViewById(R.id.btnPositive);
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }
        if (msgCenterGravity) {
            tvMessage.setGravity(Gravity.CENTER);
        }
        tvMessage.setText(message);

        if (!TextUtils.isEmpty(positiveText)) {
            btnPositive.setText(positiveText);
        }

        btnPositive.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissCurAppDialog();
                if (dialogId != 0) {
                    onPositive(dialogId);
                }
            }
        });
        // -------------------------------------
        mAppDialog = new Dialog(this, R.style.ThemeTransparent);
        mAppDialog.setCancelable(cancelable);
        mAppDialog.setCanceledOnTouchOutside(cancelable);
        mAppDialog.setContentView(popupview, layoutParams);
        try {
            mAppDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * description: 显示软件更新对话框
     **/
    protected void showAppUpdateDialog(final int dialogId, CharSequence title,
                                       CharSequence message, CharSequence positiveText,
                                       boolean cancelable,
                                       boolean msgCenterGravity) {
        dismissCurAppDialog();
        // Kept in a local variable rather than mAppDialog, so later dismissCurAppDialog calls or
        // newly opened dialogs do not close this update prompt.
        final Dialog appDialog = new Dialog(this, R.style.ThemeTransparent);
        View popupview = View.inflate(this, R.layout.dialog_single_option, null);
        int wid = ClientUtils.getScreenX(this) / 6 * 5;
        LayoutParams layoutParams = new LayoutParams(wid, LayoutParams.WRAP_CONTENT);
        // ---------------------------------------------
        TextView tvTitle = (TextView) popupview.findViewById(R.id.tvTitle);
        TextView tvMessage = (TextView) popupview.findViewById(R.id.tvMessage);
        TextView btnPositive = (TextView) popupview.findViewById(R.id.btnPositive);
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }
        if (msgCenterGravity) {
            tvMessage.setGravity(Gravity.CENTER);
        }
        tvMessage.setText(message);

        if (!TextUtils.isEmpty(positiveText)) {
            btnPositive.setText(positiveText);
        }
        btnPositive.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                appDialog.dismiss();
                if (dialogId != 0) {
                    onPositive(dialogId);
                }
            }
        });
        // -------------------------------------
        appDialog.setCancelable(cancelable);
        appDialog.setCanceledOnTouchOutside(cancelable);
        appDialog.setContentView(popupview, layoutParams);
        try {
            appDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * description: 显示等待对话框
     **/
    public void showAppProgressDialog(CharSequence message, boolean cancelOutside) {
        // Progress dialogs use wrap-content size; the back key always cancels them, while outside
        // touches cancel only when cancelOutside is true.
        dismissCurAppDialog();
        View popupview = View.inflate(this, R.layout.dialog_progress_option, null);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // ---------------------------------------------
        TextView tvMessage = (TextView) popupview.findViewById(R.id.tvMessage);
        tvMessage.setText(message);
        mAppDialog = new Dialog(this, R.style.ThemeTransparent);
        mAppDialog.setCancelable(true);
        mAppDialog.setCanceledOnTouchOutside(cancelOutside);
        mAppDialog.setContentView(popupview, layoutParams);
        try {
            mAppDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * No-op by default; called with a non-zero dialogId when the negative button is pressed.
     */
    protected void onNegative(int dialogId) {

    }

    /**
     * No-op by default; called from the dialogs' confirm buttons.
     */
    protected void onPositive(int dialogId) {

    }

    /**
     * description: EditText
     **/

    public void showEditDialog(final int id, CharSequence title,
                               CharSequence message, CharSequence positiveText, CharSequence negativeText, boolean backcanceler) {
        // Dismisses only when a tracked dialog is showing, so in other cases any DialogManager
        // dialog is left open.
        if (mAppDialog != null && mAppDialog.isShowing()) {
            dismissCurAppDialog();
        }
        View popupview = View.inflate(this, R.layout.dialog_creategroup, null);
        Button btnPositive = (Button) popupview.findViewById(R.id.btnPositive);
        Button btnNegative = (Button) popupview.findViewById(R.id.btnNegative);
        TextView tvTitle = (TextView) popupview.findViewById(R.id.tvTitle);
        final EditText etMessage = (EditText) popupview.findViewById(R.id.etMessage);
        // The message argument becomes the input hint rather than body text; without one, the hint
        // is cleared.
        if (!TextUtils.isEmpty(message)) {
            etMessage.setHint(message);
        } else {
            etMessage.setHint("");
        }
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }
        if (!TextUtils.isEmpty(positiveText)) {
            btnPositive.setText(positiveText);
        }
        if (!TextUtils.isEmpty(negativeText)) {
            btnNegative.setText(negativeText);
        }
        btnPositive.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The trimmed input goes to the callback before the dismiss. The dismiss acts on
                // whatever mAppDialog holds at click time.
                String msg = etMessage.getText().toString().trim();
                onEditPositive(id, msg);
                mAppDialog.dismiss();
            }
        });
        btnNegative.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The negative button also passes the typed text, so a callback can use it
                // whichever button was pressed.
                String msg = etMessage.getText().toString().trim();
                onEditNegative(id, msg);
                mAppDialog.dismiss();
            }
        });
        mAppDialog = new Dialog(this, R.style.ThemeTransparent);
        mAppDialog.setCancelable(backcanceler);
        mAppDialog.setCanceledOnTouchOutside(backcanceler);
        // Same five-sixths width rule as the other centred dialogs.
        int wig = ClientUtils.getScreenX(BaseActivity.this) / 6 * 5;
        LayoutParams layoutParams = new LayoutParams(wig, LayoutParams.WRAP_CONTENT);
        mAppDialog.setContentView(popupview, layoutParams);
        try {
            mAppDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void onEditNegative(int id, CharSequence msg) {

    }

    protected void onEditPositive(int id, CharSequence msg) {

    }

    /**
     * A non-cancelable prompt with two choices: stay (record a preference and close) or log out
     * and go to the login screen.
     */
    protected void showReLogin(String content, String leftbutton) {
        dismissCurAppDialog();
        final Dialog appDialog = new Dialog(BaseActivity.this, R.style.ThemeTransparent);
        final View popupView = View.inflate(BaseActivity.this, R.layout.dialog_islogin, null);
        final TextView btnPositive = (TextView) popupView.findViewById(R.id.tvPositive);
        final TextView btnNegative = (TextView) popupView.findViewById(R.id.tvNegtive);
        final TextView tvContext = (TextView) popupView.findViewById(R.id.tvcontent);
        // The content is centred; an empty content or button text leaves the layout's own text.
        tvContext.setGravity(Gravity.CENTER);
        if (!TextUtils.isEmpty(content)) {
            tvContext.setText(content);
        }
        if (!TextUtils.isEmpty(leftbutton)) {
            btnPositive.setText(leftbutton);
        }
        // -------------------------------------
        btnPositive.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                appDialog.dismiss();
                // The arguments are passed to SpHelper unchanged; what they mean is defined there.
                SpHelper.setIsrefreshone(BaseActivity.this, "0", true);
            }
        });
        btnNegative.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                appDialog.dismiss();
                // clearLoginStatus runs before LoginActivity is started, so the new screen opens
                // with the stored user already cleared.
                clearLoginStatus();
                Intent loginIntent = new Intent();
                loginIntent.setClass(BaseActivity.this, LoginActivity.class);
                startActivity(loginIntent);
                BaseActivity.this.finish();
            }
        });
        // -------------------------------------
        appDialog.setCancelable(false);
        appDialog.setCanceledOnTouchOutside(false);
        // No layout params are passed, so the dialog takes the size given by the layout itself.
        appDialog.setContentView(popupView);
        try {
            appDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike the other dialogs, the positive button calls onPositive even when dialogId is 0, and
     * the negative button only logs and closes.
     */
    protected void showIsLogin(String content, String leftbutton, final int dialogId) {
        dismissCurAppDialog();
        final Dialog appDialog = new Dialog(BaseActivity.this, R.style.ThemeTransparent);
        final View popupView = View.inflate(BaseActivity.this, R.layout.dialog_islogin, null);
        final TextView btnPositive = (TextView) popupView.findViewById(R.id.tvPositive);
        final TextView btnNegative = (TextView) popupView.findViewById(R.id.tvNegtive);
        final TextView tvContext = (TextView) popupView.findViewById(R.id.tvcontent);
        tvContext.setText(content);
        btnPositive.setText(leftbutton);
        // Only these two ids replace the negative button text; every other id keeps the text from
        // the layout.
        if (dialogId == 111 || dialogId == 888) {
            btnNegative.setText("取消");
        }
        // -------------------------------------
        btnPositive.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback runs before the dismiss, while the dialog is still showing.
                onPositive(dialogId);
                appDialog.dismiss();
            }
        });
        btnNegative.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                LogPrintUtils.printSystem("取消");
                appDialog.dismiss();
            }
        });
        // -------------------------------------
        appDialog.setCancelable(true);
        appDialog.setCanceledOnTouchOutside(true);
        appDialog.setContentView(popupView);
        try {
            appDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // -------------------------------------
    protected void showShareInBottomDialog() {
        dismissCurAppDialog();
        View popupView = View.inflate(this, R.layout.dialog_shareinbottom, null);
        // Full screen width, because this sheet slides in at the bottom.
        LayoutParams layoutParams = new LayoutParams(ClientUtils.getScreenX(this), LayoutParams.WRAP_CONTENT);
        // ---------------------------------------------
        TextView tvNegative = (TextView) popupView.findViewById(R.id.tv_Negative);
        RelativeLayout rlShareToWX = (RelativeLayout) popupView.findViewById(R.id.rl_ShareToWX);
        RelativeLayout rlShareToWXCircle = (RelativeLayout) popupView.findViewById(R.id.rl_ShareToWXCircle);
        tvNegative.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissCurAppDialog();
            }
        });
        rlShareToWX.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissCurAppDialog();
                // Subclasses compare against the exact strings "wx" and "wxCircle" to pick the
                // share target.
                onSharePositive("wx");
            }
        });
        rlShareToWXCircle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissCurAppDialog();
                onSharePositive("wxCircle");
            }
        });
        // -------------------------------------
        mAppDialog = new Dialog(this, R.style.ThemeTransparent);
        mAppDialog.setCancelable(true);
        mAppDialog.setCanceledOnTouchOutside(true);
        mAppDialog.setContentView(popupView, layoutParams);
        // getWindow can be null, so gravity and the slide animation are applied only when a window
        // exists.
        if (mAppDialog.getWindow() != null) {
            mAppDialog.getWindow().setGravity(Gravity.BOTTOM);
            mAppDialog.getWindow().setWindowAnimations(R.style.shareinbottomdialogstyle);
        }
        try {
            mAppDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void onSharePositive(String choose) {
    }

    // 是否退出或者重新登录
    protected void showIsExit() {
        // Two choices: ll1 stops the services and exits the app; ll2 logs out and opens
        // LoginActivity.
        dismissCurAppDialog();
        View popupView = View.inflate(this, R.layout.dialog_isexit, null);
        LinearLayout ll1 = (LinearLayout) popupView
                .findViewById(R.id.ll1);
        LinearLayout ll2 = (LinearLayout) popupView
                .findViewById(R.id.ll2);
        // -------------------------------------
        ll1.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                stopService();
                // appExit runs before the dismiss; the dismiss still refers to the dialog tracked
                // in mAppDialog.
                AppActivityManager.getInstance().appExit(BaseActivity.this);
                mAppDialog.dismiss();
            }
        });
        ll2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                clearLoginStatus();
                mAppDialog.dismiss();
                Intent intent = new Intent();
                intent.setClass(BaseActivity.this, LoginActivity.class);
                startActivity(intent);
                finish();
            }
        });
        // -------------------------------------
        mAppDialog = new Dialog(this, R.style.ThemeTransparent);
        mAppDialog.setCancelable(true);
        mAppDialog.setCanceledOnTouchOutside(true);
        mAppDialog.setContentView(popupView);
        try {
            mAppDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * description: 隐私保护指引弹框
     **/
    protected void showPrivacyPolicy(int dialogId, String noAgreementStr) {
        // Closes only the tracked dialog directly; dialogs held by DialogManager are left alone
        // here.
        if (mAppDialog != null && mAppDialog.isShowing()) {
            mAppDialog.dismiss();
            mAppDialog = null;
        }
        View popupView = LayoutInflater.from(this).inflate(R.layout.dialog_privacy_agreement, null);
        // The size comes from the app screen: on a 1080 x 2000 area the width is 1080 / 6 * 5 =
        // 900 and the height is 2000 / 5 * 4 = 1600.
        int wid = ScreenUtils.getAppScreenWidth() / 6 * 5;
        int hi = ScreenUtils.getAppScreenHeight() / 5 * 4;
        LayoutParams layoutParams = new LayoutParams(wid, hi);
        // ---------------------------------------------
        ((TextView) popupView.findViewById(R.id.tvTitle)).setText("用户隐私保护指引");
        ScrollWebView webView = (ScrollWebView) popupView.findViewById(R.id.sw_privacy_policy);
        // The policy page is loaded from the configured server base URL, so the dialog content
        // depends on network access.
        webView.loadUrl(AppParamater.connectServerURL + "PrivacyPolicy/doctor.html");
        // A transparent WebView background lets the rounded drawable show behind the page.
        webView.setBackgroundColor(0);
        webView.setBackgroundResource(R.drawable.text_non_border_five_corner);
        TextView btnAgreement = popupView.findViewById(R.id.btnPositive);
        btnAgreement.setOnClickListener(v -> {
            dismissCurAppDialog();
            onPositive(dialogId);
        });
        CheckBox checkBox = popupView.findViewById(R.id.checkbox);
        // The agree button's enabled state follows the checkbox; its starting state comes from the
        // layout.
        checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> btnAgreement.setEnabled(isChecked));
        TextView btnNoAgreement = popupView.findViewById(R.id.btnNative);
        btnNoAgreement.setOnClickListener(v -> {
            // Declining reports no callback; it kills background processes and exits the whole
            // app.
            ProcessUtils.killAllBackgroundProcesses();
            AppUtils.exitApp();

        });
        // -------------------------------------
        mAppDialog = new Dialog(this, R.style.ThemeTransparent);
        // Neither the back key nor outside touches close this dialog, so only its two buttons can
        // end it.
        mAppDialog.setCancelable(false);
        mAppDialog.setCanceledOnTouchOutside(false);
        mAppDialog.setContentView(popupView, layoutParams);
        try {
            mAppDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    // ----------------------------------------------------------------------------------------------------
    public void dismissCurAppDialog() {
        // Clears the tracked dialog and then any dialog held by DialogManager. If anything throws,
        // the reference is still reset to null, so a broken dialog is not reused.
        try {
            if (mAppDialog != null && mAppDialog.isShowing()) {
                mAppDialog.dismiss();
                mAppDialog = null;
            }
            DialogManager.dismissCurAppDialog();
        } catch (Exception e) {
            mAppDialog = null;
            e.printStackTrace();
        }
    }

    // ----------------------------------------------------------------------------------------------------
    @Override
    public void onBackPressed() {
        // The back key does not call super; finishing goes through the activity manager so that
        // its records stay in step.
        finishThis();
    }

    protected void finishThis() {
        // Removes and finishes this activity through the manager that registered it in onCreate.
        AppActivityManager.getInstance().finishActivity(BaseActivity.this);
    }

    // ----------------------------------------------------------------------------------------------------
    @Override
    public void onClickBack() {
        // The header's back button behaves the same as the system back key.
        finishThis();
    }

    @Override
    public void onClickAction() {
    }

    // ------------------------------------------------------------------
    protected String StringToURlEcode(String str) {
        // Returns an empty string if encoding fails; UTF-8 is always supported on Java, so in
        // practice the encoded text comes back.
        String url = "";
        try {
            url = URLEncoder.encode(str, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return url;
    }

    /**
     * Time of the last accepted click in milliseconds; 0 lets the first call through.
     */
    private long lastClickTime = 0;

    protected void installApk(File apkPath, boolean finish) {
        // Debounces repeated taps so the installer is not opened twice.
        if (isFastClick()) {
            return;
        }
        Uri fileUri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //针对7.0版本需要项目中手动FileProvider（继承自ContentProvider）
            fileUri = FileProvider.getUriForFile(BaseActivity.this, "com.seltenor.sdny.doctor.provider", apkPath);
        } else {
            fileUri = Uri.fromFile(apkPath);
        }
        Intent intent1 = new Intent();
        // NEW_TASK lets the installer run in its own task, and the read grant lets it open the
        // content URI.
        intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent1.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent1.setAction(Intent.ACTION_VIEW);
        intent1.setDataAndType(fileUri, "application/vnd.android.package-archive");
        startActivity(intent1);
        if (finish) {
            finishThis();
        }
    }

    /**
     * A click counts as fast if it comes within 500 ms of the last accepted one. With a last
     * accepted click at 1000 ms, a click at 1300 returns true and leaves the time unchanged, and a
     * click at 1600 returns false and stores 1600.
     */
    protected boolean isFastClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        if (timeD < 500) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

}
