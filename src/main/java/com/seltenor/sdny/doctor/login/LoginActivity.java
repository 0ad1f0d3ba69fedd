/*
 * Runs the login screen. It fills the account and password fields from stored values and keeps a
 * hidden radio group in step with the current server address in AppParamater; checking a radio
 * rewrites the shared server, image and XMPP addresses that other code reads. On the login button
 * it validates the input, requests permissions, checks the network, starts XMPP and sends the
 * credentials, with the password MD5-encoded, through LoginEngine. The reply comes back through
 * onRetContent: status 1 stores the user and credentials and opens MainActivity, and any other
 * status shows a failure dialog.
 */
package com.seltenor.sdny.doctor.login;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.seltenor.sdny.doctor.BaseActivity;
import com.seltenor.sdny.doctor.BaseApplication;
import com.seltenor.sdny.doctor.MainActivity;
import com.seltenor.sdny.doctor.R;
import com.seltenor.sdny.doctor.bean.BaseBean;
import com.seltenor.sdny.doctor.bean.LoginBean;
import com.seltenor.sdny.doctor.bean.Notice;
import com.seltenor.sdny.doctor.comm.ConstantValue;
import com.seltenor.sdny.doctor.engine.BaseEngine;
import com.seltenor.sdny.doctor.engine.LoginEngine;
import com.seltenor.sdny.doctor.engine.RetContentListener;
import com.seltenor.sdny.doctor.helper.SpHelper;
import com.seltenor.sdny.doctor.manager.DialogManager;
import com.seltenor.sdny.doctor.manager.XmppConnectionManager;
import com.seltenor.sdny.doctor.utils.FileUtils;
import com.seltenor.sdny.doctor.utils.MD5Utils;
import com.seltenor.sdny.doctor.utils.PermissionHelper;
import com.seltenor.sdny.doctor.utils.RSAUtil;
import com.seltenor.sdny.doctor.widgets.FlowRadioGroup;

import java.io.IOException;

import oy.sdny.core.sdnycore.main.AppParamater;
import oy.sdny.core.sdnycore.main.LogPrintUtils;

import xg.jusmki.network.base.NetStatus;

public class LoginActivity extends BaseActivity implements RetContentListener {
    @BindView(R.id.iwMobile)
    EditText iwMobile;
    @BindView(R.id.iwPassword)
    EditText iwPassword;
    @BindView(R.id.btLogin)
    Button btLogin;
    @BindView(R.id.bt2)
    Button bt2;
    @BindView(R.id.tvFindPassword)
    TextView tvFindPassword;
    @BindView(R.id.rg2)
    FlowRadioGroup mRg2;
    @BindView(R.id.iv_pass)
    ImageView mIvPass;
    /**
     * True while the password is shown as plain text; starts false to match the masked input type
     * that initData sets.
     */
    private boolean isVisiable = false;
    private LoginEngine loginEngine;
    /**
     * Trimmed values captured by login() and read again in onRetContent, so a successful reply
     * stores exactly what was submitted.
     */
    private String mobile;
    private String password;

    /**
     * Checks the radio whose index in this switch matches the current connectServerURL; an
     * unmatched URL leaves every radio unchecked. The case order (child 0 to 5) must stay in step
     * with the rb1 to rb6 URLs in initListener.
     */
    private void getPreInfo() {
        switch (AppParamater.connectServerURL) {
            case "http://www.service.example/":
                ((RadioButton) mRg2.getChildAt(0)).setChecked(true);
                break;
            case "http://main.service.example/":
                ((RadioButton) mRg2.getChildAt(1)).setChecked(true);
                break;
            case "http://203.0.113.1/":
                ((RadioButton) mRg2.getChildAt(2)).setChecked(true);
                break;
            case "http://203.0.113.2/":
                ((RadioButton) mRg2.getChildAt(3)).setChecked(true);
                break;
            case "http://203.0.113.3/":
                ((RadioButton) mRg2.getChildAt(4)).setChecked(true);
                break;
            case "http://203.0.113.4/":
                ((RadioButton) mRg2.getChildAt(5)).setChecked(true);
                break;
            default:
                break;
        }
        // With isRelogin true and no "msg" extra, msg falls back to LOGIN_ERROR_ACCOUNT_PASS, so
        // the warning still shows; any other msg value shows nothing.
        boolean isRelogin = getIntent().getBooleanExtra("isRelogin", false);
        int msg = getIntent().getIntExtra("msg", ConstantValue.LOGIN_ERROR_ACCOUNT_PASS);
        if (isRelogin && msg == ConstantValue.LOGIN_ERROR_ACCOUNT_PASS) {
            new DialogManager(mContext).showAppSingleDialog(0, "登陆出错，您的密码已被修改，若非本人操作，请马上联系客服", true, null);

        }

    }

    @Override
    protected void msgReceive(Notice data) {
    }

    @Override
    protected void initUI() {
        InitSystemBarColor(true, R.color.main_blue);
        setContentView(R.layout.activity_login);
        // Must follow setContentView, because binding looks the views up in the layout just set;
        // before this, every @BindView field is null.
        ButterKnife.bind(this);


        // Hides each radio's default button and draws btn_myradio at the left instead. Bounds 1 to
        // 55 give a 54×54 image, with 20 px of padding before the text.
        for (int i = 0; i < mRg2.getChildCount(); i++) {
            RadioButton rb = (RadioButton) mRg2.getChildAt(i);
            rb.setGravity(Gravity.CENTER_VERTICAL);
            rb.setButtonDrawable(null);
            Drawable drawableLeft = mContext.getResources().getDrawable(R.drawable.btn_myradio);
            drawableLeft.setBounds(1, 1, 55, 55);
            rb.setCompoundDrawablePadding(20);
            rb.setCompoundDrawables(drawableLeft, null, null, null);
        }
        // The group is styled but left GONE, so while it stays hidden the server can't be changed
        // from this screen.
        mRg2.setVisibility(View.GONE);
    }

    @Override
    protected void initData() {
        getPreInfo();
        loginEngine = new LoginEngine();
        loginEngine.setRetContentListener(this);
        // Starts masked, with a 15-character limit, which matches isVisiable being false.
        setInputArgs(iwPassword, InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT, 15);
        // Restores the account and password that setAcountAndPw saved after the last successful
        // login; the fields are empty if nothing was saved.
        iwMobile.setText(SpHelper.getAcountAndPw(this, "mmobile"));
        iwPassword.setText(SpHelper.getAcountAndPw(this, "mpassword"));
        SpHelper.setIsrefreshone(this, "0", true);
        SetKeyPath();
    }

    /**
     * Copies key.dat from assets into internal storage and points RSAUtil at that copy. A failed
     * copy is only printed, and the path is still set, so RSAUtil gets a path whose file may be
     * missing or left over from an earlier copy.
     */
    private void SetKeyPath() {
        try {
            FileUtils.copyAssetFileToFiles(this, "key.dat");
        } catch (IOException e) {
            e.printStackTrace();
        }
        RSAUtil.setSavePath(getFilesDir() + "/key.dat");
    }


    @Override
    protected void initListener() {
        final LoginActivity activity = this;
        // This listener and bt2's both open RegisterActivity and differ only in the "log" extra
        // ("2" here, "0" for bt2).
        tvFindPassword.setOnClickListener(view -> {
            Intent intent = new Intent(activity, RegisterActivity.class);
            intent.putExtra("log", "2");
            activity.startActivity(intent);
        });
        bt2.setOnClickListener(view -> {
            Intent intent = new Intent(activity, RegisterActivity.class);
            intent.putExtra("log", "0");
            activity.startActivity(intent);
        });
        //登录
        btLogin.setOnClickListener(view -> {
            login();
        });

        // Each case sets the log flag and four AppParamater addresses. After the switch, the XMPP
        // host and service name are copied into ConstantValue so both holders agree. The default
        // case keeps the earlier values but still copies them.
        mRg2.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.rb1:
                    LogPrintUtils.isPrint = false;
                    AppParamater.connectServerURL = "http://www.service.example/";
                    AppParamater.connetsUpPhoto = "http://img.service.example/";
                    AppParamater.XmppHost = "www.service.example";
                    AppParamater.XmppServiceName = "www.service.example";
                    break;
                case R.id.rb2:
                    LogPrintUtils.isPrint = true;
                    AppParamater.connectServerURL = "http://main.service.example/";
                    AppParamater.connetsUpPhoto = "http://image.service.example/";
                    AppParamater.XmppHost = "main.service.example";
                    AppParamater.XmppServiceName = "main.service.example";
                    break;
                case R.id.rb3:
                    LogPrintUtils.isPrint = false;
                    AppParamater.connectServerURL = "http://203.0.113.1/";
                    AppParamater.connetsUpPhoto = "http://img.service.example/";
                    AppParamater.XmppHost = "www.service.example";
                    AppParamater.XmppServiceName = "www.service.example";
                    break;
                case R.id.rb4:
                    LogPrintUtils.isPrint = false;
                    AppParamater.connectServerURL = "http://203.0.113.2/";
                    AppParamater.connetsUpPhoto = "http://img.service.example/";
                    AppParamater.XmppHost = "www.service.example";
                    AppParamater.XmppServiceName = "www.service.example";
                    break;
                case R.id.rb5:
                    LogPrintUtils.isPrint = true;
                    AppParamater.connectServerURL = "http://203.0.113.3/";
                    AppParamater.connetsUpPhoto = "http://img.service.example/";
                    AppParamater.XmppHost = "www.service.example";
                    AppParamater.XmppServiceName = "www.service.example";
                    break;
                case R.id.rb6:
                    LogPrintUtils.isPrint = true;
                    AppParamater.connectServerURL = "http://203.0.113.4/";
                    AppParamater.connetsUpPhoto = "http://image.service.example/";
                    AppParamater.XmppHost = "main.service.example";
                    AppParamater.XmppServiceName = "main.service.example";
                    break;
                default:
                    break;
            }
            ConstantValue.XmppHost = AppParamater.XmppHost;
            ConstantValue.XmppServiceName = AppParamater.XmppServiceName;
        });

        // Switches between masked and plain input. Changing the input type moves the cursor, so it
        // is put back at the end of the text each time.
        mIvPass.setOnClickListener(view -> {
            if (isVisiable) {
                setInputArgs(iwPassword, InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT, 15);
                iwPassword.setSelection(iwPassword.getText().length());
                mIvPass.setImageDrawable(getResources().getDrawable(R.drawable.ic_visibility_off_black_24dp));
                isVisiable = false;
            } else {
                setInputArgs(iwPassword, InputType.TYPE_CLASS_TEXT, 15);
                iwPassword.setSelection(iwPassword.getText().length());
                mIvPass.setImageDrawable(getResources().getDrawable(R.drawable.ic_visibility_black_24dp));
                isVisiable = true;
            }
        });
    }

    /**
     * 设置输入状态
     *
     * @param et     输入框
     * @param type   类型
     * @param length 最大长度
     */
    public void setInputArgs(EditText et, int type, int length) {
        // The new type applies to all text already in the field.
        et.setInputType(type);
        // Replaces every filter on the field with this single length filter, so any filter set
        // elsewhere is dropped.
        et.setFilters(new InputFilter[]{new InputFilter.LengthFilter(length)});
    }

    /**
     * Checks the account before the password, so with both empty only "请输入账号" appears.
     */
    private void login() {
        mobile = iwMobile.getText().toString().trim();
        password = iwPassword.getText().toString().trim();
        if (TextUtils.isEmpty(mobile)) {
            showMsgShortTime("请输入账号");
            return;
        }
        if (TextUtils.isEmpty(password)) {
            showMsgShortTime("请输入密码");
            return;
        }
        // The lambda does the network work; it is handed to PermissionHelper together with the
        // storage and phone-state permissions.
        PermissionHelper.requestPermission(this, data -> {
            if (NetStatus.checkNet(BaseApplication.mContext)) {
                // The progress dialog is shown as non-cancelable (false) and stays up until
                // onRetContent dismisses it.
                showAppProgressDialog(getString(R.string.login_str_loading), false);
                //初始化XMPP
                XmppConnectionManager.getInstance().init();
                // Only the MD5 hash of the password is sent; "3" and "GET" are passed through as
                // given.
                loginEngine.login(mobile, MD5Utils.encode(password), "3", "GET");

            } else {
                // Clears any open dialog before reporting the missing network, so the error
                // message isn't hidden behind it.
                dismissCurAppDialog();
                showMsgShortTime(getString(R.string.str_net_error));
            }
        }, new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_PHONE_STATE"});
    }

    //登录成功
    private void intoHome() {
        // Opens MainActivity and then closes this screen, so Back from the main screen doesn't
        // return to login.
        startActivity(new Intent(this, MainActivity.class));
        finishThis();
    }

    @Override
    public <T extends BaseBean> void onRetContent(Class<? extends BaseEngine> cls, T model) {
        // Every reply, success or failure, first closes the progress dialog shown in login().
        dismissCurAppDialog();
        // Success stores the returned user and the trimmed plain password (the value that was
        // MD5-encoded), which initData later restores. startService runs after intoHome has
        // started MainActivity.
        if (cls == LoginEngine.class & model.getStatus() == 1) {
            LoginBean bean = (LoginBean) model;
            showMsgShortTime("登陆成功");
            SpHelper.setUser(this, bean);
            SpHelper.setAcountAndPw(this, mobile, password);
            intoHome();
            startService();
        } else if (cls == LoginEngine.class & model.getStatus() == 200) {
            // Statuses 200, 201, 302, 202 and 4444 each map to a fixed failure message.
            showAppSingleDialog(0, "登陆失败", "权限错误", null, true, true);
        } else if (cls == LoginEngine.class & model.getStatus() == 201) {
            showAppSingleDialog(0, "登陆失败", "账户或密码错误", null, true, true);
        } else if (cls == LoginEngine.class & model.getStatus() == 302) {
            showAppSingleDialog(0, "登陆失败", "账户不存在", null, true, true);
        } else if (cls == LoginEngine.class && model.getStatus() == 202) {
            showAppSingleDialog(0, "登陆失败", "账号已冻结，请拨打客服电话\n【400-123-4567】", null, true, true);
        } else if (cls == LoginEngine.class & model.getStatus() == 4444) {
            showAppSingleDialog(0, "登陆失败", "登录异常，请重新登录", null, true, true);
        } else {
            showAppSingleDialog(0, "登陆失败", "服务器异常:" + model.getStatus(), null, true, true);
        }
    }

    @Override
    public void onBackPressed() {
        // Closes any app dialog before the default Back handling finishes the screen.
        dismissCurAppDialog();
        super.onBackPressed();
    }
}
