package com.seltenor.sdny.doctor.login;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.seltenor.sdny.doctor.MainActivity;
import com.seltenor.sdny.doctor.TestServer;
import com.seltenor.sdny.doctor.me.PrivateInfoActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.jpush.android.api.JPushInterface;

/** The first-login profile prompt and the push alias, on Main after a login. */
@RunWith(RobolectricTestRunner.class)
public class FirstLoginTest {
	@Before
	public void setUp() {
		TestServer.start();
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_PHONE_STATE");
	}

	@Test
	public void anEmptyProfileOpensThePersonalInfoScreenWithItsToast() throws Exception {
		TestServer.saveUser("13800000011", TestServer.PASSWORD);
		Robolectric.buildActivity(MainActivity.class).setup();
		TestServer.started(PrivateInfoActivity.class);
		assertEquals("首次登录，请您务必先填写带*号信息！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void mainSetsThePushAliasOfTheMobile() throws Exception {
		JPushInterface.setAlias(RuntimeEnvironment.getApplication(), 0, null);
		TestServer.saveUser();
		Robolectric.buildActivity(MainActivity.class).setup();
		assertEquals("V2_" + TestServer.MOBILE, JPushInterface.getAlias());
		assertEquals(1, JPushInterface.getAliasSequence());
	}
}
