package com.seltenor.sdny.doctor.login;

import static com.seltenor.sdny.doctor.TestServer.type;
import static com.seltenor.sdny.doctor.TestServer.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.seltenor.sdny.doctor.BaseActivity;
import com.seltenor.sdny.doctor.MainActivity;
import com.seltenor.sdny.doctor.R;
import com.seltenor.sdny.doctor.ShadowCrashReport;
import com.seltenor.sdny.doctor.TestServer;
import com.seltenor.sdny.doctor.helper.SpHelper;
import com.seltenor.sdny.doctor.manager.XmppConnectionManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;

import cn.jpush.android.api.JPushInterface;
import stubserver.StubServer;

/** The consent behind the signature check, registering and resetting the password, through the screens. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
	private StubServer server;

	@Before
	public void setUp() {
		server = TestServer.start();
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions("android.permission.READ_EXTERNAL_STORAGE",
				"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_PHONE_STATE");
	}

	/** RegisterActivity as LoginActivity opens it: bt2 registers (log "0"), tvFindPassword resets (log "2"). */
	private static RegisterActivity register(int button) throws Exception {
		Robolectric.buildActivity(LoginActivity.class).setup().get().findViewById(button).performClick();
		return TestServer.open(RegisterActivity.class);
	}

	/** Fills the first screen and goes on to VerifyActivity (no invite code). */
	private static VerifyActivity verify(int button, String mobile, String password) throws Exception {
		RegisterActivity register = register(button);
		type(register, R.id.mInputMobile, mobile);
		type(register, R.id.mInputPass, password);
		type(register, R.id.mReInput, password);
		((CheckBox) register.findViewById(R.id.CBtips)).setChecked(true);
		register.findViewById(R.id.btnNext).performClick();
		return TestServer.open(VerifyActivity.class);
	}

	@Test
	public void privacyConsentAgreesOnlyWhenTickedThenSetsUpAndOpensLogin() throws Exception {
		ImageLoader.getInstance().destroy();
		XmppConnectionManager.getInstance().disconnect();
		ShadowCrashReport.appId = null;
		TestServer.signPackage();
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		Method show = BaseActivity.class.getDeclaredMethod("showPrivacyPolicy", int.class, String.class);
		show.setAccessible(true);
		show.invoke(splash, 99, "");

		Dialog dialog = TestServer.dialog("用户隐私保护指引");
		assertEquals(server.baseUrl() + "PrivacyPolicy/doctor.html",
				shadowOf((android.webkit.WebView) dialog.findViewById(R.id.sw_privacy_policy)).getLastLoadedUrl());
		TextView agree = dialog.findViewById(R.id.btnPositive);
		assertFalse(agree.isEnabled());
		((CheckBox) dialog.findViewById(R.id.checkbox)).setChecked(true);
		assertTrue(agree.isEnabled());
		agree.performClick();

		assertTrue(SpHelper.getPrivacyAgreementStatus(splash));
		assertTrue(ImageLoader.getInstance().isInited());
		assertNotNull(ShadowCrashReport.appId);
		assertTrue(JPushInterface.isInited());
		assertNotNull(XmppConnectionManager.getInstance().getConnection2());
		TestServer.started(LoginActivity.class);
		assertTrue(splash.isFinishing());
	}

	@Test
	public void registerWithAnInviteCodeAndTheSmsCodeReturnsToLoginWithTheAccount() throws Exception {
		String mobile = "13700000041";
		RegisterActivity register = register(R.id.bt2);
		type(register, R.id.mInputMobile, mobile);
		type(register, R.id.mInputPass, "abc123");
		type(register, R.id.mReInput, "abc123");
		type(register, R.id.et_code, "D1001");
		((CheckBox) register.findViewById(R.id.CBtips)).setChecked(true);
		register.findViewById(R.id.btnNext).performClick();
		TestServer.dialog("使用邀请码").findViewById(R.id.btnPositive).performClick();
		TestServer.dialog("【 张明 】");

		VerifyActivity verify = TestServer.open(VerifyActivity.class);
		assertEquals("D1001", verify.getIntent().getStringExtra("InviteCode"));
		verify.findViewById(R.id.btnSend).performClick();
		waitForToast("验证码已发送，请注意查收");
		type(verify, R.id.etVerifyNo, server.lastSmsCode(mobile));
		verify.findViewById(R.id.btnNext).performClick();

		LoginActivity login = TestServer.open(LoginActivity.class);
		assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
		assertEquals(mobile, ((EditText) login.findViewById(R.id.iwMobile)).getText().toString());
		assertEquals("abc123", ((EditText) login.findViewById(R.id.iwPassword)).getText().toString());
		login.findViewById(R.id.btLogin).performClick();
		TestServer.started(MainActivity.class);
	}

	@Test
	public void termsOfServiceShowTheAssetText() throws Exception {
		register(R.id.bt2).findViewById(R.id.servicetips).performClick();
		ServiceTips tips = TestServer.open(ServiceTips.class);
		String data = shadowOf((android.webkit.WebView) tips.findViewById(R.id.webView))
				.getLastLoadDataWithBaseURL().data;
		assertTrue(data.contains("服务条款") && data.contains("请妥善保管您的账号和密码"));
	}

	@Test
	public void registerFormChecksItsFields() throws Exception {
		RegisterActivity register = register(R.id.bt2);
		Button next = register.findViewById(R.id.btnNext);
		type(register, R.id.mInputMobile, "1370000");
		next.performClick();
		assertEquals("请输入正确手机号", ShadowToast.getTextOfLatestToast());

		type(register, R.id.mInputMobile, "13700000042");
		next.performClick();
		TestServer.dialog("请输入密码");
		type(register, R.id.mInputPass, "abc123");
		type(register, R.id.mReInput, "abc124");
		next.performClick();
		TestServer.dialog("两次密码输入不一致");
		type(register, R.id.mReInput, "abc123");
		next.performClick();
		TestServer.dialog("请您勾选服务条款");

		((CheckBox) register.findViewById(R.id.CBtips)).setChecked(true);
		type(register, R.id.et_code, "D9999");
		next.performClick();
		TestServer.dialog("邀请码不正确或不存在!101");
	}

	@Test
	public void smsCodeErrorsShowTheirMessages() throws Exception {
		VerifyActivity taken = verify(R.id.bt2, TestServer.MOBILE, "abc123");
		taken.findViewById(R.id.btnSend).performClick();
		TestServer.dialog("账户已存在");

		String mobile = "13700000043";
		VerifyActivity verify = verify(R.id.bt2, mobile, "abc123");
		verify.findViewById(R.id.btnNext).performClick();
		assertEquals("验证码不能为空", ShadowToast.getTextOfLatestToast());
		verify.findViewById(R.id.btnSend).performClick();
		waitForToast("验证码已发送，请注意查收");
		String code = server.lastSmsCode(mobile);
		type(verify, R.id.etVerifyNo, code.equals("000000") ? "000001" : "000000");
		verify.findViewById(R.id.btnNext).performClick();
		TestServer.dialog("注册验证码匹配错误");

		server.expireSmsCodes(mobile);
		type(verify, R.id.etVerifyNo, code);
		verify.findViewById(R.id.btnNext).performClick();
		TestServer.dialog("注册验证码匹配超时");
	}

	@Test
	public void resendWaitsSixtySeconds() throws Exception {
		PausedExecutorService countdown = new PausedExecutorService();
		ShadowPausedAsyncTask.overrideExecutor(countdown);
		VerifyActivity verify = verify(R.id.bt2, "13700000044", "abc123");
		Button send = verify.findViewById(R.id.btnSend);
		send.performClick();
		waitForToast("验证码已发送，请注意查收");
		assertFalse(send.isEnabled());
		assertEquals("重新发送(60)", send.getText().toString());

		countdown.runAll();
		TestServer.waitFor(send::isEnabled);
		assertEquals("重新发送", send.getText().toString());
	}

	@Test
	public void resetThePasswordBySmsThenOnlyTheNewOneLogsIn() throws Exception {
		String mobile = "13800000012";
		VerifyActivity verify = verify(R.id.tvFindPassword, mobile, "newpw88");
		verify.findViewById(R.id.btnSend).performClick();
		waitForToast("验证码已发送，请注意查收");
		type(verify, R.id.etVerifyNo, server.lastSmsCode(mobile));
		verify.findViewById(R.id.btnNext).performClick();

		LoginActivity login = TestServer.open(LoginActivity.class);
		assertEquals("恭喜：成功找回密码", ShadowToast.getTextOfLatestToast());
		type(login, R.id.iwPassword, TestServer.PASSWORD);
		login.findViewById(R.id.btLogin).performClick();
		TestServer.dialog("账户或密码错误");
		type(login, R.id.iwPassword, "newpw88");
		login.findViewById(R.id.btLogin).performClick();
		TestServer.started(MainActivity.class);
	}

	@Test
	public void resetForAnUnknownMobileSaysTheAccountDoesNotExist() throws Exception {
		VerifyActivity verify = verify(R.id.tvFindPassword, "13700000045", "newpw88");
		verify.findViewById(R.id.btnSend).performClick();
		TestServer.dialog("账户不存在");
	}
}
