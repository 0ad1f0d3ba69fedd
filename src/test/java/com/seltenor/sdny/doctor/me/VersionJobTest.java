package com.seltenor.sdny.doctor.me;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Environment;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.seltenor.sdny.doctor.MainActivity;
import com.seltenor.sdny.doctor.R;
import com.seltenor.sdny.doctor.TestServer;
import com.seltenor.sdny.doctor.comm.ConstantValue;
import com.seltenor.sdny.doctor.service.DownVerSionService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/** The new-version prompt on Main, the download and the install offer; the version row of SetActivity. */
@RunWith(RobolectricTestRunner.class)
public class VersionJobTest {
	private StubServer server;
	private Application app;

	@Before
	public void setUp() throws Exception {
		server = TestServer.start();
		app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions("android.permission.READ_PHONE_STATE");
		TestServer.saveUser();
	}

	@After
	public void tearDown() {
		server.advertiseAppVersion("1.0");
	}

	@Test
	public void newVersionIsOfferedDownloadedAndOfferedForInstall() throws Exception {
		server.advertiseAppVersion("1.1");
		File apk = new File(ConstantValue.APK_PATH + "doctor.apk");
		apk.delete();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Robolectric.buildActivity(MainActivity.class).setup();
		TestServer.dialog("有新版本1.1更新：\n修复已知问题").findViewById(R.id.tvPositive).performClick();

		DownLoaderVerSionActivity down = TestServer.open(DownLoaderVerSionActivity.class);
		assertEquals("新版本内容：\n修复已知问题", TestServer.text(down, R.id.tvcontent));
		List<Float> progress = new ArrayList<>();
		app.registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				String command = intent.getStringExtra("command");
				if (command.startsWith("downVersionPU#")) {
					progress.add(Float.parseFloat(command.split("#")[1]));
				}
			}
		}, new IntentFilter("doctor.activitycommand"));
		down.findViewById(R.id.btn_button).performClick();
		Intent service = shadowOf(app).getNextStartedService();
		assertEquals(DownVerSionService.class.getName(), service.getComponent().getClassName());
		assertEquals(server.baseUrl() + "apk/doctor.apk", service.getStringExtra("mUrl"));
		Robolectric.buildService(DownVerSionService.class, service).create().startCommand(0, 1);

		TestServer.waitFor(down::isFinishing);
		assertEquals(100, ((ProgressBar) down.findViewById(R.id.pb_progress)).getProgress());
		assertTrue(progress.get(0) > 0 && progress.get(0) < 100);
		assertEquals(100f, progress.get(progress.size() - 1), 0f);
		assertEquals("下载完成，重启APP完成更新", ShadowToast.getTextOfLatestToast());
		assertArrayEquals(TestServer.fetch(server.baseUrl() + "apk/doctor.apk"), Files.readAllBytes(apk.toPath()));

		TestServer.dialog("是否打开V1.1").findViewById(R.id.btnPositive).performClick();
		Intent install = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertEquals("com.seltenor.sdny.doctor.provider", install.getData().getAuthority());
	}

	@Test
	public void upToDateShowsNoPrompt() throws Exception {
		Robolectric.buildActivity(MainActivity.class).setup();
		TestServer.answered();
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			assertTrue(!TestServer.dialogText(dialog).contains("有新版本"));
		}
	}

	@Test
	public void versionRowOpensTheDownloadOfTheNewVersion() throws Exception {
		server.advertiseAppVersion("1.1");
		SetActivity settings = Robolectric.buildActivity(SetActivity.class).setup().get();
		TextView row = settings.findViewById(R.id.tvCurVersion);
		TestServer.waitFor(() -> "new".equals(row.getText().toString()));
		assertEquals("有新版本哦~\n版本号：1.1", ShadowToast.getTextOfLatestToast());
		settings.findViewById(R.id.rl_version).performClick();
		Intent down = TestServer.started(DownLoaderVerSionActivity.class);
		assertEquals("apk/doctor.apk", down.getStringExtra("url"));
		assertEquals("1.1", down.getStringExtra("version"));
	}

	@Test
	public void versionRowSaysTheAppIsUpToDate() throws Exception {
		SetActivity settings = Robolectric.buildActivity(SetActivity.class).setup().get();
		assertEquals("v1.0", TestServer.text(settings, R.id.tvCurVersion));
		settings.findViewById(R.id.rl_version).performClick();
		TestServer.waitForToast("当前是最新版本");
	}
}
