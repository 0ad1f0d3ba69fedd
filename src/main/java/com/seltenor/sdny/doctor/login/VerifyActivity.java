/*
 * Drives the SMS verification step shared by registration and password reset. The launching intent
 * supplies the mobile number, password, invite code and a log flag, and that flag picks both the
 * send type and which engine the Next button calls. Sending a code goes through sendMsmEngine, and
 * a success reply starts a background countdown that keeps the Send button disabled for sixty
 * seconds. A broadcast receiver, registered in initData and removed in onDestroy, pulls a
 * six-digit code out of incoming SMS and fills it into the input through a Handler. Every engine
 * reply lands in onRetContent, which dismisses the progress dialog and maps status codes to
 * messages or navigation.
 */
package com.seltenor.sdny.doctor.login;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.telephony.SmsMessage;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.seltenor.sdny.doctor.BaseActivity;
import com.seltenor.sdny.doctor.R;
import com.seltenor.sdny.doctor.bean.BaseBean;
import com.seltenor.sdny.doctor.bean.Notice;
import com.seltenor.sdny.doctor.engine.BaseEngine;
import com.seltenor.sdny.doctor.engine.RePasswdEngine;
import com.seltenor.sdny.doctor.engine.RegisterEngine;
import com.seltenor.sdny.doctor.engine.RetContentListener;
import com.seltenor.sdny.doctor.engine.sendMsmEngine;
import com.seltenor.sdny.doctor.helper.SpHelper;
import com.seltenor.sdny.doctor.utils.LogPrintUtils;
import com.seltenor.sdny.doctor.utils.MD5Utils;
import com.seltenor.sdny.doctor.widgets.HeaderWidget;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import xg.jusmki.network.base.NetStatus;

public class VerifyActivity extends BaseActivity implements View.OnClickListener,
        RetContentListener {

    @BindView(R.id.mHeaderWidget)
    HeaderWidget mHeaderWidget;
    @BindView(R.id.tv_Mobile)
    TextView mTvMobile;
    @BindView(R.id.etVerifyNo)
    EditText etVerifyNo;
    @BindView(R.id.btnSend)
    Button btnSend;
    @BindView(R.id.btnNext)
    Button btnNext;

    /**
     * TIME is the countdown length in seconds, one decrement per one-second sleep. mDelayTime is
     * the live counter, reset to TIME when a countdown finishes.
     */
    private final int TIME = 60;
    private int mDelayTime = TIME;
    /**
     * Matches exactly six consecutive digits not preceded or followed by another digit. In "code
     * 123456." it yields 123456, while a seven-digit run such as 1234567 yields nothing.
     */
    private String patternCoder = "(?<!\\d)\\d{6}(?!\\d)";
    /**
     * log has no default and is set only from the intent. type stays "1" unless log is "2".
     */
    private String InputMobile = "", InputPass = "", log, InviteCode = "", type = "1";
    private Handler handler;
    private BroadcastReceiver smsReceiver;
    private IntentFilter filter;
    /**
     * Carries the code found by the SMS receiver to the Handler, which writes it into etVerifyNo.
     */
    private String strContent;

    private RePasswdEngine mRePasswdEngine;
    private sendMsmEngine msendMsmEngine;
    private RegisterEngine registerEngine;

    /**
     * Reads the launching intent's extras. A missing InviteCode becomes an empty string so it can
     * be passed on as-is. log "0" means registration (type 1) and log "2" means password reset
     * (type 2); any other value keeps type at 1.
     */
    private void getPreInfo() {
        log = getIntent().getStringExtra("log");
        InputMobile = getIntent().getStringExtra("InputMobile");
        InputPass = getIntent().getStringExtra("InputPass");
        InviteCode = getIntent().getStringExtra("InviteCode");
        if (TextUtils.isEmpty(InviteCode)) {
            InviteCode = "";
        }
        if (log.equals("0")) {
            type = "1";//1.注册 else 2.忘记密码
        } else if (log.equals("2")) {
            type = "2";//1.注册 else 2.忘记密码
        }
    }

    @Override
    protected void initUI() {
        setContentView(R.layout.activity_verify);
        // Binding must follow setContentView so the annotated fields can be found in the inflated
        // layout.
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {

        // getPreInfo must run first, because the mobile number shown below and the log flag used
        // by onClick both come from it.
        getPreInfo();
        mHeaderWidget.setTitle("输入验证码");
        mHeaderWidget.setOnButtonClickListener(this);
        mTvMobile.setText("验证码将发送至手机号：" + InputMobile);

        //网络请求
        mRePasswdEngine = new RePasswdEngine();
        // All three engines report back to this activity's onRetContent, which tells them apart by
        // engine class.
        mRePasswdEngine.setRetContentListener(this);
        //短信
        msendMsmEngine = new sendMsmEngine();
        msendMsmEngine.setRetContentListener(this);
        //网络请求
        registerEngine = new RegisterEngine();
        registerEngine.setRetContentListener(this);

        // The receiver stores the parsed code in strContent and posts an empty message. This
        // Handler, created on the main thread, then sets the text so the view is updated there.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                etVerifyNo.setText(strContent);
            }
        };

        filter = new IntentFilter();
        // 短信接收BroadcastReceiver
        filter.addAction("android.provider.Telephony.SMS_RECEIVED");
        // The highest priority asks the system to deliver the SMS broadcast to this receiver
        // before lower-priority ones.
        filter.setPriority(Integer.MAX_VALUE);
        smsReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                LogPrintUtils.printSystem(VerifyActivity.class, "接收到短信广播");
                // The pdus extra holds one raw PDU per message part. Each part is parsed and
                // matched separately, so a later match overwrites an earlier one in strContent.
                Object[] pdus = (Object[]) intent.getExtras().get("pdus");
                for (Object pdu : pdus) {
                    SmsMessage smsMessage = SmsMessage.createFromPdu((byte[]) pdu);

                    String message = smsMessage.getMessageBody();//短信内容
                    String from = smsMessage.getOriginatingAddress();

                    LogPrintUtils.printSystem(VerifyActivity.class, "from = " + from);

                    if (!TextUtils.isEmpty(from)) {
                        // Only senders whose address contains the digit string 1065 are checked
                        // for a code. Other senders are logged and ignored.
                        if (from.contains("1065")) {
                            String check = patternCode(message);
                            if (!TextUtils.isEmpty(check)) {
                                strContent = check;
                                handler.sendEmptyMessage(0);
                            }
                        }
                    }
                }
            }
        };

        // Registered here and unregistered in onDestroy, so the receiver lives for the whole
        // activity.
        registerReceiver(smsReceiver, filter);
    }

    @Override
    protected void initListener() {
        btnNext.setOnClickListener(this);
        btnSend.setOnClickListener(this);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(smsReceiver);
    }

    //点击事件监听
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.btnNext:
                // Only emptiness is checked locally. The code's length and correctness are left to
                // the server's status reply.
                String VeryfyNO = etVerifyNo.getText().toString();
                if (TextUtils.isEmpty(VeryfyNO)) {
                    showMsgShortTime("验证码不能为空");
                    return;
                }
                if (NetStatus.checkNet(this)) {
                    showAppProgressDialog(getString(R.string.str_process), false);
                    if (log.equals("0")) {
                        // The password is sent as its MD5 hash, along with a fixed "2" argument,
                        // the typed code and the invite code. The reply arrives in onRetContent.
                        registerEngine.Register(InputMobile, MD5Utils.encode(InputPass), "2", VeryfyNO, InviteCode, "GET");
                    } else if (log.equals("2")) {//修改密码
                        mRePasswdEngine.RePasswd(InputMobile, MD5Utils.encode(InputPass), VeryfyNO, "GET");
                    }
                } else {
                    // With no network the request is skipped and the error toast is shown.
                    dismissCurAppDialog();
                    showMsgShortTime(getString(R.string.str_net_error));
                }
                break;

            case R.id.btnSend:
                if (NetStatus.checkNet(this)) {
                    showAppProgressDialog(getString(R.string.str_process), false);
                    // The countdown starts only after the server answers status 1, not on this
                    // click.
                    msendMsmEngine.getsendMSM(InputMobile, type, "GET");
                } else {
                    mTvMobile.setText("验证码发送失败");
                    dismissCurAppDialog();
                    showMsgShortTime(getString(R.string.str_net_error));
                }
                break;
        }
    }

    /**
     * 延时发送验证码
     */
    private void delaySend() {

        // Counts down on a background thread. Each second it sleeps, decrements mDelayTime and
        // publishes progress, so onProgressUpdate refreshes the label on the UI thread. Starting
        // at 60, the label goes (60), (59) and on down to (0) before onPostExecute restores the
        // plain text.
        new AsyncTask<View, Integer, Void>() {
            @Override
            protected Void doInBackground(View... params) {
                // Setting mDelayTime to 0 elsewhere, as onKeyDown does, ends this loop after the
                // current sleep.
                while (mDelayTime > 0) {
                    SystemClock.sleep(1000);
                    mDelayTime--;
                    publishProgress(1);
                }
                return null;
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // The button is disabled and dimmed to 0.3 alpha while the countdown runs.
                btnSend.setEnabled(false);
                String dlStr = getStringMethod(R.string.verify_send) + "(" + mDelayTime + ")";
                btnSend.setAlpha(0.3f);
                btnSend.setEnabled(false);
                btnSend.setTextColor(getResources().getColor(R.color.white));
                btnSend.setText(dlStr);
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                btnSend.setEnabled(true);
                btnSend.setAlpha(1);
                btnSend.setEnabled(true);
                btnSend.setTextColor(getResources().getColor(R.color.white));
                btnSend.setText(getStringMethod(R.string.verify_send));
                // Resetting the counter lets the next successful send start a fresh 60-second
                // countdown.
                mDelayTime = TIME;
            }

            @Override
            protected void onProgressUpdate(Integer... values) {
                super.onProgressUpdate(values);
                String dlStr = getStringMethod(R.string.verify_send) + "(" + mDelayTime + ")";
                btnSend.setText(dlStr);
            }
        }.execute();
    }

    //按键 返回事件监听
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Zeroing the counter stops a running countdown loop after its current second, so it
            // does not keep running after the activity finishes.
            mDelayTime = 0;
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);

    }

    /**
     * 匹配短信中间的6个数字（验证码）
     */
    private String patternCode(String patternContent) {
        // Null or empty bodies return null, which the receiver treats as no code.
        if (TextUtils.isEmpty(patternContent)) {
            return null;
        }
        // The pattern is compiled on each call. find returns only the first match, so with two
        // six-digit runs the earlier one wins.
        Pattern p = Pattern.compile(patternCoder);
        Matcher m = p.matcher(patternContent);
        if (m.find()) {
            return m.group();
        }
        return null;
    }

    @Override
    protected void onPositive(int showFlag) {
        super.onPositive(showFlag);
        // Flag 1 is used only by the account-exists and account-missing dialogs after a send.
        // Confirming either of them closes this screen.
        if (1 == showFlag) {
            finishThis();
        }
    }

    //网络请求响应返回
    @Override
    public <T extends BaseBean> void onRetContent(Class<? extends BaseEngine> engineClass, T content) {
        // The progress dialog is dismissed for every reply, whichever engine sent it.
        dismissCurAppDialog();

        //短信返回
        if (engineClass == sendMsmEngine.class && content.getStatus() == 1) {
            // Status 1 from the send engine starts the 60-second resend countdown.
            delaySend();
            mTvMobile.setText("已将验证码发送至手机号：" + InputMobile);
            showMsgShortTime(getString(R.string.verify_re_send));

        } else if (engineClass == sendMsmEngine.class && content.getStatus() == 300) {
            showAppSingleDialog(0, "验证失败", "注册手机号码格式错误", null, true, true);
        } else if (engineClass == sendMsmEngine.class && content.getStatus() == 333) {
            showAppSingleDialog(0, "验证失败", "验证码匹配错误", null, true, true);
        } else if (engineClass == sendMsmEngine.class && content.getStatus() == 334) {
            showAppSingleDialog(0, "验证失败", "验证码匹配超时", null, true, true);
        } else if (engineClass == sendMsmEngine.class && content.getStatus() == 335) {
            showAppSingleDialog(0, "验证失败", "验证码请求超过每天限制次数", null, true, true);
        } else if (engineClass == sendMsmEngine.class && content.getStatus() == 336) {
            showAppSingleDialog(0, "验证失败", "验证码同一MAC地址超过每天限制次数", null, true, true);
        } else if (engineClass == sendMsmEngine.class && content.getStatus() == 337) {
            showAppSingleDialog(0, "验证失败", "验证码消息返回值异常（提供商那边的返回值错），请重新注册", null, true, true);


        } else if (engineClass == sendMsmEngine.class && content.getStatus() == 301) {
            // These two use dialog flag 1, so onPositive closes the activity. The other failures
            // use flag 0 and keep the user here.
            showAppSingleDialog(1, "验证失败", "账户已存在", null, false, true);
        } else if (engineClass == sendMsmEngine.class && content.getStatus() == 302) {
            showAppSingleDialog(1, "验证失败", "账户不存在", null, false, true);


        } else if (engineClass == sendMsmEngine.class && content.getStatus() != 1) {
            // Any other status besides 1 falls through to a generic server-error dialog that shows
            // the raw status.
            showAppSingleDialog(0, "验证失败", "服务器异常" + content.getStatus(), null, true, true);
        }

        //注册
        if (engineClass == RegisterEngine.class && content.getStatus() == 1) {
            showMsgShortTime(getString(R.string.verify_register_succee));
            // On success the mobile number and plain password are saved through SpHelper before
            // the login screen opens.
            SpHelper.setAcountAndPw(this, InputMobile, InputPass);
            startActivity(new Intent(this, LoginActivity.class));
            finishThis();

        } else if (engineClass == RegisterEngine.class && content.getStatus() == 301) {
            showAppSingleDialog(0, "注册失败", "账户已存在", null, true, true);

        } else if (engineClass == RegisterEngine.class && content.getStatus() == 300) {
            showAppSingleDialog(0, "注册失败", "注册手机号码格式错误", null, true, true);

        } else if (engineClass == RegisterEngine.class && content.getStatus() == 333) {
            showAppSingleDialog(0, "注册失败", "注册验证码匹配错误", null, true, true);

        } else if (engineClass == RegisterEngine.class && content.getStatus() == 334) {
            showAppSingleDialog(0, "注册失败", "注册验证码匹配超时", null, true, true);
        } else if (engineClass == RegisterEngine.class && content.getStatus() != 1) {
            showAppSingleDialog(0, "注册失败", "服务器异常" + content.getStatus(), null, true, true);
        }

        //修改密码
        if (engineClass == RePasswdEngine.class && content.getStatus() == 1) {
            showMsgShortTime("恭喜：成功找回密码");
            // Same as registration success: the credentials are stored, login opens, and this
            // screen closes.
            SpHelper.setAcountAndPw(this, InputMobile, InputPass);
            startActivity(new Intent(this, LoginActivity.class));
            finishThis();
        } else if (engineClass == RePasswdEngine.class && content.getStatus() == 300) {
            showAppSingleDialog(0, "提示消息", "手机号码格式错误", null, true, true);
        } else if (engineClass == RePasswdEngine.class && content.getStatus() == 302) {
            showAppSingleDialog(0, "提示消息", "手机号不存在，找回密码失败", null, true, true);
        } else if (engineClass == RePasswdEngine.class && content.getStatus() == 333) {
            showAppSingleDialog(0, "提示消息", "验证码匹配错误", null, true, true);
        } else if (engineClass == RePasswdEngine.class && content.getStatus() == 334) {
            showAppSingleDialog(0, "提示消息", "验证码匹配超时", null, true, true);
        } else if (engineClass == RePasswdEngine.class && content.getStatus() == 102) {
            showAppSingleDialog(0, "提示消息", "参数错误", null, true, true);
        } else if (engineClass == RePasswdEngine.class && content.getStatus() != 1) {
            // Any reset status not handled above gets the generic server-error dialog with the raw
            // code appended.
            showAppSingleDialog(0, "提示消息", "服务器异常" + content.getStatus(), null, true, true);
        }
    }

    //消息接收
    @Override
    protected void msgReceive(Notice notice) {

    }


}
