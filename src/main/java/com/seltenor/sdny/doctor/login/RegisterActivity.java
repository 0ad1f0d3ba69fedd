/*
 * Serves three flows from one screen, chosen by the "log" intent extra: "0" registers a new
 * account, "2" recovers a password, and any other value changes the logged-in user's password.
 * initData reads the extra, creates the engines and sets up the matching field layout. Each Next
 * click reads all inputs into fields, validates them for the current mode, and then either hands
 * off to VerifyActivity or calls the change-password engine. Network replies come back through two
 * onRetContent callbacks, one for BaseEngine results and one for BaseGSonEngine results. The
 * invite-code check continues through onPositive and onNegative with dialog id 77.
 */
package com.seltenor.sdny.doctor.login;

import android.content.Context;
import android.content.Intent;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.seltenor.sdny.doctor.BaseActivity;
import com.seltenor.sdny.doctor.R;
import com.seltenor.sdny.doctor.bean.BaseBean;
import com.seltenor.sdny.doctor.bean.BaseGSonBean;
import com.seltenor.sdny.doctor.bean.LoginBean;
import com.seltenor.sdny.doctor.bean.Notice;
import com.seltenor.sdny.doctor.bean.UserInfo;
import com.seltenor.sdny.doctor.bean.getServerPropertyBean;
import com.seltenor.sdny.doctor.engine.BaseEngine;
import com.seltenor.sdny.doctor.engine.BaseGSonEngine;
import com.seltenor.sdny.doctor.engine.CheckInvitedCodeEngine;
import com.seltenor.sdny.doctor.engine.RetContentListener;
import com.seltenor.sdny.doctor.engine.changePasswdEngine;
import com.seltenor.sdny.doctor.engine.getServerPropertyEngine;
import com.seltenor.sdny.doctor.helper.SpHelper;
import com.seltenor.sdny.doctor.manager.AppActivityManager;
import com.seltenor.sdny.doctor.manager.DialogManager;
import com.seltenor.sdny.doctor.manager.XmppConnectionManager;
import com.seltenor.sdny.doctor.service.PushService;
import com.seltenor.sdny.doctor.utils.MD5Utils;
import com.seltenor.sdny.doctor.widgets.HeaderWidget;

import xg.jusmki.network.base.NetStatus;

/**
 * Implements both result-listener interfaces so one instance receives replies from BaseEngine
 * engines (password change, server property) and from BaseGSonEngine engines (invite-code check),
 * as the class comparisons in the two onRetContent methods require.
 */
public class RegisterActivity extends BaseActivity implements RetContentListener, BaseGSonEngine.RetContentListener {

    @BindView(R.id.mHeaderWidget)
    HeaderWidget mHeaderWidget;

    /**
     * In change-password mode this field holds the old password rather than a phone number;
     * SetState2 changes its hint and input type.
     */
    @BindView(R.id.mInputMobile)
    EditText mInputMobile;
    @BindView(R.id.mInputPass)
    EditText mInputPass;
    @BindView(R.id.mReInput)
    EditText mReInput;

    @BindView(R.id.iv1)
    ImageView iv1;

    @BindView(R.id.et_code)
    EditText et_code;

    @BindView(R.id.ll_Code)
    LinearLayout ll_Code;

    @BindView(R.id.CBtips)
    CheckBox CBtips;

    @BindView(R.id.servicetips)
    TextView servicetips;
    @BindView(R.id.lltips)
    LinearLayout lltips;

    @BindView(R.id.btnNext)
    Button btnNext;

    /**
     * Trimmed snapshots of the text fields, refreshed on every Next click and read later by the
     * validators, the dialog callbacks and the result callbacks.
     */
    private String InputMobile, InputPass, ReInput;
    /**
     * Set to an empty string when the user declines to use the invite code.
     */
    private String invitedCode;//邀请码
    /**
     * Mode taken from the launching intent: "0" register, "2" password recovery, anything else
     * change password; it is passed on to VerifyActivity as "log".
     */
    private String log;

    /**
     * The field initializer runs with the instance, so this is simply the activity itself used as
     * a Context.
     */
    private Context mContext = RegisterActivity.this;

    private changePasswdEngine mchangePasswdEngine;
    private getServerPropertyEngine mgetServerPropertyEngine;
    private CheckInvitedCodeEngine mInvitedCodeEngine;

    /**
     * Must run before any code that tests log, because initData and the click handler both
     * dereference it.
     */
    private void getPreInfo() {
        log = getIntent().getStringExtra("log");
    }

    @Override
    protected void initUI() {
        setContentView(R.layout.activity_register);
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        getPreInfo();

        // Each engine reports back to this activity; the invite-code engine uses the GSon listener
        // interface.
        mchangePasswdEngine = new changePasswdEngine();
        mchangePasswdEngine.setRetContentListener(this);
        mInvitedCodeEngine = new CheckInvitedCodeEngine();
        mInvitedCodeEngine.setRetContentListener(this);

        mHeaderWidget.setOnButtonClickListener(this);
        mgetServerPropertyEngine = new getServerPropertyEngine();
        mgetServerPropertyEngine.setRetContentListener(this);
        // Server properties are fetched only when a network is available; onRetContent caches the
        // reply, and nothing retries if the fetch is skipped.
        if (NetStatus.checkNet(this)) {
            mgetServerPropertyEngine.getServerProperty();
        }
        // Example: log "2" shows the recovery layout with button text 下一步, while log "1" falls
        // through to the change-password layout with 修改.
        if (log.equals("0")) {
            SetState1();
            btnNext.setText("下一步");
        } else if (log.equals("2")) {
            SetState3();
            btnNext.setText("下一步");
        } else {
            SetState2();
            btnNext.setText("修改");
        }

    }

    @Override
    protected void initListener() {
        servicetips.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(RegisterActivity.this, ServiceTips.class);
                startActivity(intent);
            }
        });
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The values are trimmed, so input made only of spaces counts as empty in the
                // later TextUtils.isEmpty checks.
                InputMobile = mInputMobile.getText().toString().trim();
                InputPass = mInputPass.getText().toString().trim();
                ReInput = mReInput.getText().toString().trim();
                invitedCode = et_code.getText().toString().trim();

                if (log.equals("0")) {
                    // Requires a prefix of 13, 14, 15, 17 or 18 followed by more digits; for
                    // example 13812345678 passes, while 15412345678 fails because 15 may not be
                    // followed by 4, and a ten-digit number fails the {8} count.
                    if (!InputMobile.toString().matches("^((13[0-9])|14[0-9]|17[0-9]|(15[^4,\\D])|(18[0,0-9]))\\d{8}$")) {
                        showMsgShortTime("请输入正确手机号");
                        return;
                    }
                    register();
                } else if (log.equals("2")) {//找回密码
                    if (!InputMobile.toString().matches("^((13[0-9])|14[0-9]|17[0-9]|(15[^4,\\D])|(18[0,0-9]))\\d{8}$")) {
                        showMsgShortTime("请输入正确手机号");
                        return;
                    }
                    RePassword();
                } else {
                    // There is no phone format check here because in this mode the first field
                    // holds the old password.
                    ChangePassword();
                }
            }
        });
    }

    /**
     * Registration layout: shows the terms row, the invite-code row and iv1, and caps the phone at
     * 11 characters and the passwords at 15.
     */
    private void SetState1() {
        lltips.setVisibility(View.VISIBLE);
        mHeaderWidget.setTitle("注册");
        ll_Code.setVisibility(View.VISIBLE);
        iv1.setVisibility(View.VISIBLE);
        setInputArgs(mInputMobile, InputType.TYPE_CLASS_PHONE, 11);
        setInputArgs(mInputPass, InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, 15);
        setInputArgs(mReInput, InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, 15);
    }

    /**
     * Change-password layout: the phone field becomes a masked old-password field, so all three
     * inputs are passwords capped at 15.
     */
    private void SetState2() {
        mHeaderWidget.setTitle("修改密码");
        mInputMobile.setHint("请输入旧密码");
        setInputArgs(mInputMobile, InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, 15);
        setInputArgs(mInputPass, InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, 15);
        setInputArgs(mReInput, InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, 15);
    }

    /**
     * Recovery layout keeps the phone field but leaves the terms and invite-code rows at their
     * layout-default visibility.
     */
    private void SetState3() {
        mHeaderWidget.setTitle("找回密码");
        setInputArgs(mInputMobile, InputType.TYPE_CLASS_PHONE, 11);
        setInputArgs(mInputPass, InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, 15);
        setInputArgs(mReInput, InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, 15);
    }

    /**
     * Replaces any existing filters with one length filter, so maxLength is the only filter left
     * on the field.
     */
    public void setInputArgs(EditText editText, int inputTpye, int maxLength) {
        editText.setInputType(inputTpye);
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
    }

    /**
     * Checks run in a fixed order and stop at the first failure, and each failure shows a
     * single-button dialog with id 0.
     */
    private void register() {
        if (TextUtils.isEmpty(InputMobile)) {
            showAppSingleDialog(0, "参数错误", "请输入手机号", null, true, true);
            return;
        }
        if (TextUtils.isEmpty(InputPass)) {
            showAppSingleDialog(0, "参数错误", "请输入密码", null, true, true);
            return;
        }
        if (TextUtils.isEmpty(ReInput)) {
            showAppSingleDialog(0, "参数错误", "重输入密码不能为空", null, true, true);
            return;
        }
        if (!InputPass.equals(ReInput)) {
            showAppSingleDialog(0, "参数错误", "两次密码输入不一致", null, true, true);
            return;
        }

        if (!CBtips.isChecked()) {
            showAppSingleDialog(0, "参数错误", "请您勾选服务条款", null, true, true);
            return;
        }
        //输入了邀请码先请求网络验证 邀请码是否正确 有效
        if (!TextUtils.isEmpty(invitedCode)) {
            // Without a network the check is skipped and registration stops here; the user has to
            // tap Next again.
            if (NetStatus.checkNet(mContext)) {
                // The reply arrives in the BaseGSonEngine onRetContent, which dismisses the
                // progress dialog shown next.
                mInvitedCodeEngine.getCheckedResult(invitedCode, "GET");
                showAppProgressDialog("验证中...", true);
            } else {
                dismissCurAppDialog();
                showMsgShortTime(getString(R.string.str_net_error));
            }
        } else {
            // With no invite code, registration goes straight to verification with the phone and
            // the typed password; InviteCode is passed as the empty string.
            Intent intent = new Intent();
            intent.setClass(this, VerifyActivity.class);
            intent.putExtra("log", log);
            intent.putExtra("InputMobile", InputMobile);
            intent.putExtra("InputPass", InputPass);
            intent.putExtra("InviteCode", invitedCode);
            startActivity(intent);
            finishThis();
        }

    }

    /**
     * Applies the same field checks as register but skips the terms checkbox and the invite code;
     * no request is made here, and recovery continues in VerifyActivity.
     */
    private void RePassword() {
        if (TextUtils.isEmpty(InputMobile)) {
            showAppSingleDialog(0, "参数错误", "请输入手机号", null, true, true);
            return;
        }
        if (TextUtils.isEmpty(InputPass)) {
            showAppSingleDialog(0, "参数错误", "请输入密码", null, true, true);
            return;
        }
        if (TextUtils.isEmpty(ReInput)) {
            showAppSingleDialog(0, "参数错误", "重输入密码不能为空", null, true, true);
            return;
        }
        if (!InputPass.equals(ReInput)) {
            showAppSingleDialog(0, "参数错误", "两次密码输入不一致", null, true, true);
            return;
        }
        Intent intent = new Intent();
        intent.setClass(this, VerifyActivity.class);
        intent.putExtra("log", log);
        intent.putExtra("InputMobile", InputMobile);
        intent.putExtra("InputPass", InputPass);
        startActivity(intent);
        finishThis();
    }

    /**
     * Here InputMobile holds the old password. The old-equals-new check comes before the re-entry
     * check, so that message can appear even when the re-entry field is still empty.
     */
    private void ChangePassword() {
        if (TextUtils.isEmpty(InputMobile)) {
            showAppSingleDialog(0, "参数错误", "请输入旧密码", null, true, true);
            return;
        }
        if (TextUtils.isEmpty(InputPass)) {
            showAppSingleDialog(0, "参数错误", "请输入新密码", null, true, true);
            return;
        }
        if (InputMobile.equals(InputPass)) {
            showAppSingleDialog(0, "参数错误", "新旧密码不能相同", null, true, true);
            return;
        }
        if (TextUtils.isEmpty(ReInput)) {
            showAppSingleDialog(0, "参数错误", "重输入新密码不能为空", null, true, true);
            return;
        }
        if (!InputPass.equals(ReInput)) {
            showAppSingleDialog(0, "参数错误", "两次密码输入不一致", null, true, true);
            return;
        }
        if (NetStatus.checkNet(this)) {

            showAppProgressDialog("提交中...", true);
            // Reads the stored login to get the user id; both passwords are sent through
            // MD5Utils.encode rather than as typed.
            LoginBean user = SpHelper.getUser(this);

            mchangePasswdEngine.changePasswd(user.getUserId(), MD5Utils.encode(InputMobile), MD5Utils.encode(InputPass), "GET");
        } else {
            dismissCurAppDialog();
            showMsgShortTime(getString(R.string.str_net_error));
        }
    }

    @Override
    protected void onPositive(int dialog) {
        super.onPositive(dialog);
        // Dialog 77 is the invite-code confirmation shown by the GSon callback; the positive
        // button keeps the checked code and continues to verification with it.
        switch (dialog) {
            case 77:
                Intent intent = new Intent();
                intent.setClass(this, VerifyActivity.class);
                intent.putExtra("log", log);
                intent.putExtra("InputMobile", InputMobile);
                intent.putExtra("InputPass", InputPass);
                intent.putExtra("InviteCode", invitedCode);
                startActivity(intent);
                finishThis();
                break;
            // Continues without the invite code, clearing it first so later reads see it as empty.
            case 88:
                invitedCode = "";
                Intent intent2 = new Intent();
                intent2.setClass(this, VerifyActivity.class);
                intent2.putExtra("log", log);
                intent2.putExtra("InputMobile", InputMobile);
                intent2.putExtra("InputPass", InputPass);
                startActivity(intent2);
                finishThis();
                break;
        }

    }

    @Override
    protected void onNegative(int dialog) {
        super.onNegative(dialog);
        // The negative button of dialog 77 declines the invite code, clears it, and continues
        // registration without the InviteCode extra.
        switch (dialog) {
            case 77:
                invitedCode = "";
                Intent intent = new Intent();
                intent.setClass(this, VerifyActivity.class);
                intent.putExtra("log", log);
                intent.putExtra("InputMobile", InputMobile);
                intent.putExtra("InputPass", InputPass);
                startActivity(intent);
                finishThis();
                break;
        }
    }

    @Override
    public <T extends BaseBean> void onRetContent(Class<? extends
            BaseEngine> engineClazz, T bean) {

        // Dismisses any progress dialog first and then dispatches on the engine class, so a
        // server-property reply and a password-change reply are handled only by their own
        // branches.
        dismissCurAppDialog();

        if (engineClazz == getServerPropertyEngine.class && bean.getStatus() == 1) {
            // Status 1 means success for both engines here; the property bean is cached in
            // SpHelper.
            SpHelper.setGetServerProperty(this, (getServerPropertyBean) bean);
        } else if (engineClazz == getServerPropertyEngine.class && bean.getStatus() != 1) {
            DialogManager.showMsgShortTime("获取服务器数据失败" + bean.getStatus());
        }


        // On success the session is torn down: the saved password for the stored mobile is
        // blanked, user data is cleared, all activities are finished, the XMPP connection is
        // closed and the services are stopped, then LoginActivity opens so the user logs in with
        // the new password.
        if (engineClazz == changePasswdEngine.class && bean.getStatus() == 1) {
            showMsgShortTime("密码修改成功");
            SpHelper.setAcountAndPw(mContext, SpHelper.getAcountAndPw(mContext, "mmobile"), "");
            SpHelper.clearUser(mContext);
            AppActivityManager.getInstance().finishAllActivity();
            XmppConnectionManager.getInstance().disconnect();
            stopService();
            stopService(new Intent(mContext, PushService.class));

            Intent intent = new Intent();
            intent.setClass(mContext, LoginActivity.class);
            startActivity(intent);
            finish();
        } else if (engineClazz == changePasswdEngine.class && bean.getStatus() == 101) {
            showMsgShortTime("修改失败，密码不正确");
        } else if (engineClazz == changePasswdEngine.class && bean.getStatus() != 1) {
            showMsgShortTime("密码修改失败:" + bean.getStatus());
        }

    }

    @Override
    public <T extends BaseGSonBean> void onRetContent
            (Class<? extends BaseGSonEngine> engineClazz, T bean) {
        dismissCurAppDialog();

        // Handles only the invite-code check. On success it asks for confirmation with dialog 77
        // when the code owner's real name is known; otherwise it proceeds directly with the code.
        if (engineClazz == CheckInvitedCodeEngine.class && bean.getStatus() == 1) {
            UserInfo userInfo = (UserInfo) bean;

            if (userInfo.getUserInfo() != null && !TextUtils.isEmpty(userInfo.getUserInfo().getRealName())) {
                String v = userInfo.getUserInfo().getRealName();
                // The buttons lead to onPositive (use the code) or onNegative (register without
                // it), both with id 77.
                showAppDialog(77, "使用邀请码", "该邀请码的拥有者为【 " + v + " 】,使用后，用户【" + v + "】将增加获得威望值，威望值可用于礼品兑换", "确定使用", "不使用注册", true, false);
            } else {
                Intent intent = new Intent();
                intent.setClass(this, VerifyActivity.class);
                intent.putExtra("log", log);
                intent.putExtra("InputMobile", InputMobile);
                intent.putExtra("InputPass", InputPass);
                intent.putExtra("InviteCode", invitedCode);
                startActivity(intent);
                finishThis();
            }
        } else if (engineClazz == CheckInvitedCodeEngine.class && bean.getStatus() != 1) {
            // On failure the user stays on this screen with the input kept and can edit or clear
            // the code and tap Next again.
            showAppSingleDialog(0, "邀请码错误", "邀请码不正确或不存在!" + bean.getStatus(), "关闭", true, true);
        }
    }

    /**
     * Notices are ignored on this screen.
     */
    @Override
    protected void msgReceive(Notice notice) {

    }
}
