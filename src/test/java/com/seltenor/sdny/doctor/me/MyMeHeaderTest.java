package com.seltenor.sdny.doctor.me;

import static com.seltenor.sdny.doctor.TestServer.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.seltenor.sdny.doctor.MainActivity;
import com.seltenor.sdny.doctor.R;
import com.seltenor.sdny.doctor.TestServer;
import com.seltenor.sdny.doctor.engine.RegisterEngine;
import com.seltenor.sdny.doctor.engine.sendMsmEngine;
import com.seltenor.sdny.doctor.utils.MD5Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** The header of tab 4 (MyMeFragment). */
@RunWith(RobolectricTestRunner.class)
public class MyMeHeaderTest {
	private StubServer server;

	@Before
	public void setUp() {
		server = TestServer.start();
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_PHONE_STATE",
				"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
	}

	/** Main, tab 4. */
	static MainActivity openMe() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.rl4).performClick();
		org.robolectric.shadows.ShadowLooper.idleMainLooper();
		return main;
	}

	@Test
	public void headerShowsNameSignatureAverageScoreFlowersAndTheNewVersion() throws Exception {
		TestServer.saveUser();
		server.advertiseAppVersion("9.9");
		try {
			MainActivity main = openMe();
			TestServer.waitFor(() -> "4.33".equals(text(main, R.id.tv_stars)) && "2".equals(text(main, R.id.tv_flowers)));
			assertEquals("张明", text(main, R.id.tv_Username));
			assertEquals("认真对待每一位患者", text(main, R.id.tv_Signature));
			TestServer.waitFor(() -> ShadowToast.showedToast("有新版本哦~\n版本号：9.9"));
		} finally {
			server.advertiseAppVersion("1.0");
		}
	}

	@Test
	public void aNewDoctorWithoutReviewsGetsTheDefaultsAndZero() throws Exception {
		String mobile = "13700000091";
		TestServer.Result result = new TestServer.Result();
		sendMsmEngine sms = new sendMsmEngine();
		sms.setRetContentListener(result);
		sms.getsendMSM(mobile, "1", "GET");
		assertEquals(1, result.await().getStatus());
		RegisterEngine register = new RegisterEngine();
		register.setRetContentListener(result);
		register.Register(mobile, MD5Utils.encode("abc123"), "2", server.lastSmsCode(mobile), "", "GET");
		assertEquals(1, result.await().getStatus());
		TestServer.saveUser(mobile, "abc123");

		MainActivity main = openMe();
		TestServer.waitFor(() -> "0".equals(text(main, R.id.tv_flowers)) && "0.0".equals(text(main, R.id.tv_stars)));
		assertEquals("云伴用户", text(main, R.id.tv_Username));
		assertEquals("感谢您对云伴母婴的支持！", text(main, R.id.tv_Signature));
	}
}
