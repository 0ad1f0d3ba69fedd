package com.seltenor.sdny.doctor.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.seltenor.sdny.doctor.MainActivity;
import com.seltenor.sdny.doctor.R;
import com.seltenor.sdny.doctor.TestServer;
import com.seltenor.sdny.doctor.helper.SpHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;


import static org.robolectric.Shadows.shadowOf;

/** The launcher's signature check, then logging in behind it. */
@RunWith(RobolectricTestRunner.class)
public class StartFlowTest {
	@Before
	public void setUp() {
		TestServer.start();
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions("android.permission.READ_EXTERNAL_STORAGE",
				"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_PHONE_STATE");
	}

	@Test
	public void launcherShowsTheRiskDialogOfTheSignatureCheck() {
		TestServer.signPackage();
		Robolectric.buildActivity(SplashActivity.class).setup();
		ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertNotNull(dialog);
		assertEquals("风险提示", ((TextView) dialog.findViewById(R.id.tvTitle)).getText().toString());
		assertTrue(((TextView) dialog.findViewById(R.id.tvMessage)).getText().toString().contains("签名有误"));
	}

	@Test
	public void loginWithTheSeededDoctorOpensMain() throws Exception {
		LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) activity.findViewById(R.id.iwMobile)).setText(TestServer.MOBILE);
		((EditText) activity.findViewById(R.id.iwPassword)).setText(TestServer.PASSWORD);
		activity.findViewById(R.id.btLogin).performClick();
		TestServer.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(TestServer.MOBILE, SpHelper.getUser(activity).getMobile());
	}
}
