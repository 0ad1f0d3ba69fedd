package com.seltenor.sdny.doctor.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;

import com.seltenor.sdny.doctor.R;
import com.seltenor.sdny.doctor.TestServer;
import com.seltenor.sdny.doctor.comm.ConstantValue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/**
 * The older update screen, opened as its old starter did (the path, version, description and
 * date of lastestAppInfo): it downloads the advertised APK from the stand-in and, the file not
 * being signed like the app, deletes it and closes.
 */
@RunWith(RobolectricTestRunner.class)
public class VersionActivityTest {
	@Before
	public void setUp() {
		TestServer.start();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	@Test
	public void downloadsTheApkAndRefusesAnUnsignedOne() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), VersionActivity.class)
				.putExtra("url", "apk/doctor.apk").putExtra("version", "1.1")
				.putExtra("description", "修复已知问题").putExtra("createDate", "2016-05-01T09:00:00");
		VersionActivity activity = Robolectric.buildActivity(VersionActivity.class, intent).setup().get();
		Dialog dialog = TestServer.dialog("新版本内容：\n修复已知问题");
		dialog.findViewById(R.id.tvPositive).performClick();

		TestServer.waitFor(activity::isFinishing);
		assertEquals("100%", TestServer.text(activity, R.id.tvPercentage));
		assertEquals("64 KB/64 KB", TestServer.text(activity, R.id.tvDownlength));
		assertEquals("下载失败，请稍后重试", ShadowToast.getTextOfLatestToast());
		assertFalse(new File(ConstantValue.APK_PATH + File.separator + "yunbanDoctor.apk").exists());
	}
}
