package com.seltenor.sdny.doctor.login;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.seltenor.sdny.doctor.R;
import com.seltenor.sdny.doctor.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The old launcher's two buttons open the login screen and the register form. */
@RunWith(RobolectricTestRunner.class)
public class LauncherTest {
	@Before
	public void setUp() {
		TestServer.start();
	}

	@Test
	public void buttonsOpenLoginAndRegister() throws Exception {
		LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
		launcher.findViewById(R.id.btnLogin).performClick();
		assertEquals(LoginActivity.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());

		launcher.findViewById(R.id.btnRegister).performClick();
		Intent register = shadowOf(launcher).getNextStartedActivity();
		assertEquals(RegisterActivity.class.getName(), register.getComponent().getClassName());
		RegisterActivity form = Robolectric.buildActivity(RegisterActivity.class, register).setup().get();
		assertEquals("注册", TestServer.text(form, R.id.tvTitle));
	}
}
