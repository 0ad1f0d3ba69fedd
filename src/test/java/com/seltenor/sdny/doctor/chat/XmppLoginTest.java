package com.seltenor.sdny.doctor.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.seltenor.sdny.doctor.MainActivity;
import com.seltenor.sdny.doctor.TestServer;
import com.seltenor.sdny.doctor.comm.ConstantValue;
import com.seltenor.sdny.doctor.helper.SpHelper;
import com.seltenor.sdny.doctor.login.LoginActivity;
import com.seltenor.sdny.doctor.manager.XmppConnectionManager;
import com.seltenor.sdny.doctor.service.IMChatService;
import com.seltenor.sdny.doctor.service.ReLoginService;

import org.jivesoftware.smack.XMPPConnection;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

/** ReLoginService logs the doctor in to prosody, starts IMChatService, reports failures and kick-offs. */
@RunWith(RobolectricTestRunner.class)
public class XmppLoginTest {
	private final List<Integer> failures = new ArrayList<>();
	private Application app;
	private ServiceController<ReLoginService> service;
	private XMPPConnection elsewhere;

	@Before
	public void setUp() throws Exception {
		TestServer.start();
		TestServer.saveUser();
		app = RuntimeEnvironment.getApplication();
		ConstantValue.LOGIN_STATE = 100;
		SpHelper.setIsrefreshone(app, "0", true);
		app.registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				if (intent.hasExtra("msg")) {
					failures.add(intent.getIntExtra("msg", 0));
				}
			}
		}, new IntentFilter("doctor.loginopenfire"));
	}

	@After
	public void tearDown() {
		if (service != null) {
			service.destroy();
		}
		if (elsewhere != null) {
			elsewhere.disconnect();
		}
		XmppConnectionManager.getInstance().disconnect();
		ConstantValue.XmppPort = 5222;
	}

	/** As LoginActivity and BaseActivity.startService start it. */
	private void startReLoginService() {
		service = Robolectric.buildService(ReLoginService.class, new Intent(app, ReLoginService.class))
				.create().startCommand(0, 1);
	}

	@Test
	public void logsInAndStartsChatService() throws Exception {
		startReLoginService();
		TestServer.waitFor(() -> ConstantValue.LOGIN_STATE == 0);
		assertTrue(XmppConnectionManager.getInstance().getConnection2().isAuthenticated());
		assertEquals(IMChatService.class.getName(),
				shadowOf(app).getNextStartedService().getComponent().getClassName());
	}

	@Test
	public void passwordChangedElsewhereLeadsToLoginAndStoppedServerIsBroadcast() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		SpHelper.setAcountAndPw(app, TestServer.MOBILE, "654321");
		startReLoginService();
		TestServer.waitFor(() -> !failures.isEmpty());
		assertEquals(Integer.valueOf(3), failures.get(0));
		Intent login = shadowOf(main).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
		assertNull(SpHelper.getUser(app));
		Robolectric.buildActivity(LoginActivity.class, login).setup();
		TestServer.dialog("登陆出错，您的密码已被修改");

		TestServer.saveUser();
		try (ServerSocket closed = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
			ConstantValue.XmppPort = closed.getLocalPort();
		}
		XmppConnectionManager.getInstance().disconnect();
		TestServer.waitFor(() -> failures.contains(4));
		assertEquals(100, ConstantValue.LOGIN_STATE);
	}

	@Test
	public void sameAccountElsewhereShowsReloginDialog() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		startReLoginService();
		TestServer.waitFor(() -> ConstantValue.LOGIN_STATE == 0);
		elsewhere = TestServer.xmpp(TestServer.MOBILE);
		Intent[] relogin = new Intent[1];
		TestServer.waitFor(() -> {
			Intent next = shadowOf(main).getNextStartedActivity();
			if (next != null && next.getBooleanExtra("isRelogin", false)) {
				relogin[0] = next;
			}
			return relogin[0] != null;
		});
		assertFalse(SpHelper.getIsrefresh(app, "0"));
		Robolectric.buildActivity(MainActivity.class, relogin[0]).setup();
		TestServer.dialog("您已下线，点击可重新登录");
	}
}
