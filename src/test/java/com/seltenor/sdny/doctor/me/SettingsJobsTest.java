package com.seltenor.sdny.doctor.me;

import static com.seltenor.sdny.doctor.TestServer.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.seltenor.sdny.doctor.MainActivity;
import com.seltenor.sdny.doctor.R;
import com.seltenor.sdny.doctor.TestServer;
import com.seltenor.sdny.doctor.bean.LoginBean;
import com.seltenor.sdny.doctor.helper.SpHelper;
import com.seltenor.sdny.doctor.login.LoginActivity;
import com.seltenor.sdny.doctor.login.RegisterActivity;
import com.seltenor.sdny.doctor.manager.XmppConnectionManager;
import com.seltenor.sdny.doctor.service.IMChatService;
import com.seltenor.sdny.doctor.service.PushService;
import com.seltenor.sdny.doctor.service.ReLoginService;
import com.seltenor.sdny.doctor.widgets.WebViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/** Changing the password, logging out / exit / re-login, about and privacy, from SetActivity. */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {
	private Application app;

	@Before
	public void setUp() {
		TestServer.start();
		app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions("android.permission.READ_PHONE_STATE");
	}

	/** SetActivity as MainActivity's rl_Click opens it (no extras). */
	private static SetActivity settings() {
		return Robolectric.buildActivity(SetActivity.class).setup().get();
	}

	private Set<String> stoppedServices() {
		Set<String> names = new HashSet<>();
		for (Intent i; (i = shadowOf(app).getNextStoppedService()) != null; ) {
			names.add(i.getComponent().getClassName());
		}
		return names;
	}

	private RegisterActivity changePasswordScreen() throws Exception {
		settings().findViewById(R.id.rlchangePassword).performClick();
		RegisterActivity change = TestServer.open(RegisterActivity.class);
		assertEquals("1", change.getIntent().getStringExtra("log"));
		return change;
	}

	@Test
	public void changeThePasswordThenTheAppLogsOutAndTheNewOneLogsIn() throws Exception {
		String mobile = "13800000013";
		TestServer.saveUser(mobile, TestServer.PASSWORD);
		XmppConnectionManager.getInstance().init();
		RegisterActivity change = changePasswordScreen();
		type(change, R.id.mInputMobile, TestServer.PASSWORD);
		type(change, R.id.mInputPass, "pw13new");
		type(change, R.id.mReInput, "pw13new");
		change.findViewById(R.id.btnNext).performClick();

		TestServer.started(LoginActivity.class);
		assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
		assertNull(SpHelper.getUser(app));
		assertNull(XmppConnectionManager.getInstance().getConnection2());
		assertTrue(stoppedServices().containsAll(Arrays.asList(IMChatService.class.getName(),
				ReLoginService.class.getName(), PushService.class.getName())));
		assertTrue(change.isFinishing());
		TestServer.saveUser(mobile, "pw13new");
	}

	@Test
	public void changePasswordChecksItsFieldsAndTheOldPassword() throws Exception {
		TestServer.saveUser();
		RegisterActivity change = changePasswordScreen();
		change.findViewById(R.id.btnNext).performClick();
		TestServer.dialog("请输入旧密码");
		type(change, R.id.mInputMobile, "wrong1");
		type(change, R.id.mInputPass, "wrong1");
		change.findViewById(R.id.btnNext).performClick();
		TestServer.dialog("新旧密码不能相同");
		type(change, R.id.mInputPass, "other22");
		type(change, R.id.mReInput, "other23");
		change.findViewById(R.id.btnNext).performClick();
		TestServer.dialog("两次密码输入不一致");

		type(change, R.id.mReInput, "other22");
		change.findViewById(R.id.btnNext).performClick();
		TestServer.waitForToast("修改失败，密码不正确");
		assertEquals(TestServer.MOBILE, SpHelper.getUser(app).getMobile());
	}

	@Test
	public void changePasswordWithoutAUserAsksToLogIn() throws Exception {
		settings().findViewById(R.id.rlchangePassword).performClick();
		TestServer.dialog("去登陆~").findViewById(R.id.tvPositive).performClick();
		TestServer.started(LoginActivity.class);
	}

	@Test
	public void logOutSetsTheStatusOnTheServerAndOpensLogin() throws Exception {
		TestServer.saveUser("13800000011", TestServer.PASSWORD);
		SetActivity settings = settings();
		settings.findViewById(R.id.rl_logout).performClick();
		TestServer.dialog("注销账号").findViewById(R.id.btnPositive).performClick();

		TestServer.started(LoginActivity.class);
		assertEquals("注销成功", ShadowToast.getTextOfLatestToast());
		assertEquals("", SpHelper.getAcountAndPw(app, "mmobile"));
		assertTrue(settings.isFinishing());
	}

	@Test
	public void logOutOfAnAccountTheServerDoesNotKnowFails() throws Exception {
		LoginBean stranger = new LoginBean();
		stranger.setMobile("13700000049");
		stranger.setUserId("9999");
		SpHelper.setUser(app, stranger);
		settings().findViewById(R.id.rl_logout).performClick();
		TestServer.dialog("注销账号").findViewById(R.id.btnPositive).performClick();
		TestServer.waitForToast("注销失败");
	}

	@Test
	public void exitStopsTheServicesAndClosesTheScreensOrLogsInAgain() throws Exception {
		TestServer.saveUser();
		SetActivity settings = settings();
		settings.findViewById(R.id.rlExit).performClick();
		TestServer.dialog("退出应用").findViewById(R.id.ll1).performClick();
		assertTrue(stoppedServices().containsAll(Arrays.asList(IMChatService.class.getName(),
				ReLoginService.class.getName())));
		assertTrue(settings.isFinishing());
		assertEquals(TestServer.MOBILE, SpHelper.getUser(app).getMobile());

		SetActivity again = settings();
		again.findViewById(R.id.rlExit).performClick();
		TestServer.dialog("退出应用").findViewById(R.id.ll2).performClick();
		TestServer.started(LoginActivity.class);
		assertNull(SpHelper.getUser(app));
		assertTrue(again.isFinishing());
	}

	@Test
	public void sessionEndedElsewhereOffersReLogin() throws Exception {
		TestServer.saveUser();
		// Paused and resumed, as when another screen opened over it and closed.
		Robolectric.buildActivity(MainActivity.class).setup().pause().resume();
		app.sendBroadcast(new Intent("tomore.login"));
		ShadowLooper.idleMainLooper();
		Intent relogin = TestServer.started(MainActivity.class);
		assertTrue(relogin.getBooleanExtra("isRelogin", false));
		for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) {
			assertNotEquals("a second re-login screen", MainActivity.class.getName(), i.getComponent().getClassName());
		}
		SpHelper.setIsrefreshone(app, "0", false);
		Robolectric.buildActivity(MainActivity.class, relogin).setup();
		TextView again = TestServer.dialog("您已下线，点击可重新登录").findViewById(R.id.tvPositive);
		assertEquals("重新登录", again.getText().toString());
		again.performClick();
		assertTrue(SpHelper.getIsrefresh(app, "0"));
		assertEquals(TestServer.MOBILE, SpHelper.getUser(app).getMobile());

		Robolectric.buildActivity(MainActivity.class, relogin).setup();
		TestServer.dialog("您已下线，点击可重新登录").findViewById(R.id.tvNegtive).performClick();
		TestServer.started(LoginActivity.class);
		assertNull(SpHelper.getUser(app));
	}

	@Test
	public void passwordChangedElsewhereLogsOutToLoginWithItsMessage() throws Exception {
		TestServer.saveUser();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		app.sendBroadcast(new Intent("doctor.loginopenfire").putExtra("msg", 3));
		ShadowLooper.idleMainLooper();
		assertNull(SpHelper.getUser(app));
		assertTrue(main.isFinishing());
		LoginActivity login = TestServer.open(LoginActivity.class);
		assertTrue(login.getIntent().getBooleanExtra("isRelogin", false));
		TestServer.dialog("您的密码已被修改");
	}

	@Test
	public void aboutShowsTheAppVersion() throws Exception {
		TestServer.saveUser();
		settings().findViewById(R.id.rlAboutUs).performClick();
		aboutActivity about = TestServer.open(aboutActivity.class);
		assertEquals("软件版本：1.0", TestServer.text(about, R.id.tvVersion));
	}

	@Test
	public void privacyPolicyOpensTheServersPageInAWebView() throws Exception {
		TestServer.saveUser();
		settings().findViewById(R.id.rl_privacy_policy).performClick();
		WebViewActivity page = TestServer.open(WebViewActivity.class);
		assertEquals("隐私政策", TestServer.text(page, R.id.tvTitle));
		String url = shadowOf((android.webkit.WebView) page.findViewById(R.id.webView)).getLastLoadedUrl();
		assertTrue(new String(TestServer.fetch(url), StandardCharsets.UTF_8).contains("<h3>用户隐私政策</h3>"));
	}
}
