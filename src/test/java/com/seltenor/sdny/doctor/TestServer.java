package com.seltenor.sdny.doctor;

import com.seltenor.sdny.doctor.bean.BaseBean;
import com.seltenor.sdny.doctor.comm.ConstantValue;
import com.seltenor.sdny.doctor.engine.BaseEngine;
import com.seltenor.sdny.doctor.engine.RetContentListener;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import oy.sdny.core.sdnycore.main.AppParamater;
import xg.jusmki.network.base.ThreadManager;
import stubserver.StubServer;

/**
 * Starts the stand-in server once and points the app's settings at it (and settles what earlier tests
 * left running); waits for engine results.
 */
public final class TestServer {
	public static final String MOBILE = "13800000001";
	public static final String PASSWORD = "123456";
	/** The VirtualHost of stubs/prosody/prosody.cfg.lua. */
	public static final String XMPP_DOMAIN = "doctor.local";
	private static StubServer server;
	/** The application of the test that settle last ran for (Robolectric makes one a test). */
	private static android.app.Application settled;

	private TestServer() {
	}

	public static synchronized StubServer start() {
		settle();
		AppParamater.XmppServiceName = XMPP_DOMAIN;
		ConstantValue.XmppServiceName = XMPP_DOMAIN;
		if (server == null) {
			startProsody();
			System.setProperty("stub.prosody", "true");
			server = StubServer.start(0);
		}
		AppParamater.connectServerURL = server.baseUrl();
		AppParamater.connetsUpPhoto = server.baseUrl();
		AppParamater.XmppHost = "127.0.0.1";
		ConstantValue.XmppHost = "127.0.0.1";
		return server;
	}

	/**
	 * Once a test (on its first start, the first call of every test): waits until what earlier tests
	 * left running on the app's pools has ended, then drops what it posted to the main looper, where
	 * nothing of this test is yet; so no screen of an earlier test gets its answer in this one.
	 */
	private static void settle() {
		if (settled == RuntimeEnvironment.getApplication()) {
			return;
		}
		settled = RuntimeEnvironment.getApplication();
		drain();
		android.os.MessageQueue queue = android.os.Looper.getMainLooper().getQueue();
		java.util.Set<android.os.Handler> targets = new java.util.HashSet<>();
		synchronized (queue) {
			for (android.os.Message m = ReflectionHelpers.getField(queue, "mMessages"); m != null;
					m = ReflectionHelpers.getField(m, "next")) {
				targets.add(m.getTarget());
			}
		}
		targets.stream().filter(java.util.Objects::nonNull).forEach(h -> h.removeCallbacksAndMessages(null));
	}

	/**
	 * Waits until the tasks queued so far on the engines' pool (ThreadManager) and on AsyncTask's
	 * serial executor have ended, that is, have posted their answers to the main looper.
	 */
	private static void drain() {
		ThreadPoolExecutor pool = (ThreadPoolExecutor) ThreadManager.getInstance().getExecutorService();
		CountDownLatch all = new CountDownLatch(pool.getCorePoolSize() + 1);
		// The threads all hold one of these at once only when the tasks queued before have ended.
		for (int i = 0; i < pool.getCorePoolSize(); i++) {
			pool.execute(() -> {
				all.countDown();
				await(all);
			});
		}
		android.os.AsyncTask.SERIAL_EXECUTOR.execute(all::countDown);
		if (!await(all)) {
			throw new AssertionError("requests still running");
		}
	}

	private static boolean await(CountDownLatch all) {
		try {
			return all.await(30, TimeUnit.SECONDS);
		} catch (InterruptedException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Waits until the app's requests are answered and the answers shown (with those the answers start). */
	public static void answered() {
		ShadowLooper main = org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper());
		for (long end = System.currentTimeMillis() + 10000; ; main.idle()) {
			drain();
			if (main.isIdle()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
		}
	}

	/** Debian's prosody with the project's config (stubs/prosody/start.sh does nothing when it runs). */
	private static void startProsody() {
		try {
			if (new ProcessBuilder("bash", "stubs/prosody/start.sh").inheritIO().start().waitFor() != 0) {
				throw new IllegalStateException("stubs/prosody/start.sh failed");
			}
		} catch (java.io.IOException | InterruptedException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Logs the seeded doctor in through the engine and saves the user, as LoginActivity does. */
	public static com.seltenor.sdny.doctor.bean.LoginBean saveUser() throws Exception {
		return saveUser(MOBILE, PASSWORD);
	}

	/** The same for another account; fails unless the server accepts the login. */
	public static com.seltenor.sdny.doctor.bean.LoginBean saveUser(String mobile, String password) throws Exception {
		Result result = new Result();
		com.seltenor.sdny.doctor.engine.LoginEngine engine = new com.seltenor.sdny.doctor.engine.LoginEngine();
		engine.setRetContentListener(result);
		engine.login(mobile, com.seltenor.sdny.doctor.utils.MD5Utils.encode(password), "3", "GET");
		com.seltenor.sdny.doctor.bean.LoginBean bean = (com.seltenor.sdny.doctor.bean.LoginBean) result.await();
		org.junit.Assert.assertEquals("login of " + mobile, 1, bean.getStatus());
		android.content.Context context = org.robolectric.RuntimeEnvironment.getApplication();
		com.seltenor.sdny.doctor.helper.SpHelper.setUser(context, bean);
		com.seltenor.sdny.doctor.helper.SpHelper.setAcountAndPw(context, mobile, password);
		return bean;
	}

	/**
	 * A Smack connection of its own, logged in as a seeded user (a patient or another doctor; all of
	 * them have the password PASSWORD), as that person's app would log in.
	 */
	public static org.jivesoftware.smack.XMPPConnection xmpp(String mobile) throws Exception {
		org.jivesoftware.smack.ConnectionConfiguration config = new org.jivesoftware.smack.ConnectionConfiguration(
				"127.0.0.1", 5222, XMPP_DOMAIN);
		config.setSecurityMode(org.jivesoftware.smack.ConnectionConfiguration.SecurityMode.disabled);
		config.setReconnectionAllowed(false);
		org.jivesoftware.smack.XMPPConnection connection = new org.jivesoftware.smack.XMPPConnection(config);
		connection.connect();
		connection.login(mobile, com.seltenor.sdny.doctor.utils.MD5Utils.encode(PASSWORD));
		return connection;
	}

	/** Sends a chat body to the seeded doctor, as the other side's app builds it. */
	public static void sendChat(org.jivesoftware.smack.XMPPConnection from, String message, String type, String sign)
			throws Exception {
		org.json.JSONObject body = new org.json.JSONObject();
		body.put("Message", message);
		body.put("MessageContentType", type);
		body.put("MessageSign", sign);
		from.getChatManager().createChat(MOBILE + "@" + XMPP_DOMAIN, null).sendMessage(body.toString());
	}

	/** The bodies of the chat messages this connection receives from now on. */
	public static java.util.List<String> inbox(org.jivesoftware.smack.XMPPConnection connection) {
		java.util.List<String> bodies = new java.util.concurrent.CopyOnWriteArrayList<>();
		connection.addPacketListener(packet -> bodies.add(((org.jivesoftware.smack.packet.Message) packet).getBody()),
				new org.jivesoftware.smack.filter.PacketTypeFilter(org.jivesoftware.smack.packet.Message.class));
		return bodies;
	}

	/** The app's own connection logged in as the saved doctor, the way ReLoginService does it. */
	public static void xmppLoginApp() throws Exception {
		org.jivesoftware.smack.XMPPConnection connection =
				com.seltenor.sdny.doctor.manager.XmppConnectionManager.getInstance().init();
		connection.connect();
		connection.login(MOBILE, com.seltenor.sdny.doctor.utils.MD5Utils.encode(PASSWORD));
		connection.sendPacket(new org.jivesoftware.smack.packet.Presence(
				org.jivesoftware.smack.packet.Presence.Type.available));
	}

	/** The app's connection logged in and IMChatService started, as ReLoginService starts it after the login. */
	public static org.robolectric.android.controller.ServiceController<com.seltenor.sdny.doctor.service.IMChatService>
			startChatService() throws Exception {
		xmppLoginApp();
		return org.robolectric.Robolectric.buildService(com.seltenor.sdny.doctor.service.IMChatService.class,
				new android.content.Intent(org.robolectric.RuntimeEnvironment.getApplication(),
						com.seltenor.sdny.doctor.service.IMChatService.class)).create().startCommand(0, 1);
	}

	/**
	 * Gives the installed package a signing certificate, as every installed app has one (Robolectric's
	 * package has none). It is a made-up certificate, not the app's key: the signature check fails.
	 */
	public static void signPackage() {
		android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
		android.content.pm.PackageInfo info = org.robolectric.Shadows.shadowOf(app.getPackageManager())
				.getInternalMutablePackageInfo(app.getPackageName());
		android.content.pm.Signature[] signatures = {new android.content.pm.Signature("3082010a0282010100")};
		android.content.pm.SigningInfo signingInfo =
				org.robolectric.util.ReflectionHelpers.callConstructor(android.content.pm.SigningInfo.class);
		((org.robolectric.shadows.ShadowSigningInfo) org.robolectric.shadow.api.Shadow.extract(signingInfo))
				.setSignatures(signatures);
		info.signingInfo = signingInfo;
		info.signatures = signatures;
	}

	/** Idles the main looper until the condition holds (pool threads post their results there). */
	public static void waitFor(java.util.concurrent.Callable<Boolean> done) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (!done.call()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			Thread.sleep(20);
			ShadowLooper.idleMainLooper();
		}
	}

	/** Drags a finger over the view by dy pixels (down > 0: pull to refresh; up < 0: load more). */
	public static void pull(android.view.View view, float dy) {
		long t = android.os.SystemClock.uptimeMillis();
		view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 10, 300, 0));
		view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_MOVE, 10, 300 + dy, 0));
		view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 100, android.view.MotionEvent.ACTION_UP, 10, 300 + dy, 0));
	}

	/**
	 * Waits for the app to start an activity of that class (others started meanwhile are passed
	 * over), then creates and resumes it with the intent the app used.
	 */
	public static <T extends android.app.Activity> T open(Class<T> type) throws Exception {
		return org.robolectric.Robolectric.buildActivity(type, started(type)).setup().get();
	}

	/** Waits for the app to start an activity of that class (others are passed over); its intent. */
	public static android.content.Intent started(Class<? extends android.app.Activity> type) throws Exception {
		org.robolectric.shadows.ShadowApplication app = org.robolectric.Shadows.shadowOf(
				org.robolectric.RuntimeEnvironment.getApplication());
		android.content.Intent[] found = new android.content.Intent[1];
		waitFor(() -> {
			for (android.content.Intent i; found[0] == null && (i = app.getNextStartedActivity()) != null; ) {
				if (i.getComponent() != null && type.getName().equals(i.getComponent().getClassName())) {
					found[0] = i;
				}
			}
			return found[0] != null;
		});
		return found[0];
	}

	/** Waits until a dialog whose texts contain the text has been shown (it may be closed since); the latest such. */
	public static android.app.Dialog dialog(String text) throws Exception {
		android.app.Dialog[] found = new android.app.Dialog[1];
		waitFor(() -> {
			for (android.app.Dialog d : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
				if (dialogText(d).contains(text)) {
					found[0] = d;
				}
			}
			return found[0] != null;
		});
		return found[0];
	}

	/** The texts of the latest dialog's views, one line each ("" when no dialog was shown). */
	public static String dialogText() {
		android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
		return dialog == null ? "" : dialogText(dialog);
	}

	/** The texts of the dialog's views, one line each. */
	public static String dialogText(android.app.Dialog dialog) {
		StringBuilder b = new StringBuilder();
		if (dialog.getWindow() != null) {
			texts(dialog.getWindow().getDecorView(), b);
		}
		return b.toString();
	}

	private static void texts(android.view.View view, StringBuilder b) {
		if (view instanceof android.widget.TextView) {
			b.append(((android.widget.TextView) view).getText()).append('\n');
		} else if (view instanceof android.view.ViewGroup) {
			for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
				texts(((android.view.ViewGroup) view).getChildAt(i), b);
			}
		}
	}

	/**
	 * The list's row (header views included, as the adapter makes it) whose view with that id shows
	 * the text; null when none does.
	 */
	public static android.view.View row(android.widget.AbsListView list, int id, String text) {
		for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
			android.view.View row = list.getAdapter().getView(i, null, list);
			android.view.View v = row.findViewById(id);
			if (v instanceof android.widget.TextView && text.equals(((android.widget.TextView) v).getText().toString())) {
				return row;
			}
		}
		return null;
	}

	/** The text of the TextView with that id inside the root view. */
	public static String text(android.view.View root, int id) {
		return ((android.widget.TextView) root.findViewById(id)).getText().toString();
	}

	/** The text of the activity's TextView with that id. */
	public static String text(android.app.Activity activity, int id) {
		return ((android.widget.TextView) activity.findViewById(id)).getText().toString();
	}

	/** Types the text into the activity's EditText with that id. */
	public static void type(android.app.Activity activity, int id, String text) {
		((android.widget.EditText) activity.findViewById(id)).setText(text);
	}

	/** Waits until the latest toast shows the text. */
	public static void waitForToast(String text) throws Exception {
		waitFor(() -> text.equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
	}

	/** The body a GET of the url answers. */
	public static byte[] fetch(String url) throws Exception {
		try (java.io.InputStream in = new java.net.URL(url).openStream()) {
			java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
			for (int b; (b = in.read()) != -1; ) {
				out.write(b);
			}
			return out.toByteArray();
		}
	}

	/** Installs a WeChat package of that version code. */
	public static void installWeChat(int versionCode) {
		android.content.pm.PackageInfo wechat = new android.content.pm.PackageInfo();
		wechat.packageName = "com.tencent.mm";
		wechat.versionCode = versionCode;
		wechat.applicationInfo = new android.content.pm.ApplicationInfo();
		wechat.applicationInfo.packageName = "com.tencent.mm";
		org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication().getPackageManager())
				.installPackage(wechat);
	}

	/**
	 * Clicks the picture view, picks a picture from the gallery in the dialog it opens and answers the
	 * crop with the cropped bytes (none written when null).
	 */
	public static void choosePicture(android.app.Activity activity, android.view.View picture, byte[] cropped)
			throws Exception {
		picture.performClick();
		waitFor(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null
				&& org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.btn_camera_gallery) != null);
		org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.btn_camera_gallery).performClick();
		org.robolectric.shadows.ShadowActivity shadow = org.robolectric.Shadows.shadowOf(activity);
		android.content.Intent gallery = shadow.getNextStartedActivityForResult().intent;
		org.junit.Assert.assertEquals(android.content.Intent.ACTION_PICK, gallery.getAction());
		java.io.File picked = new java.io.File(org.robolectric.RuntimeEnvironment.getApplication().getCacheDir(), "picked.jpeg");
		java.nio.file.Files.write(picked.toPath(), "picture".getBytes(java.nio.charset.StandardCharsets.UTF_8));
		shadow.receiveResult(gallery, android.app.Activity.RESULT_OK,
				new android.content.Intent().setData(android.net.Uri.fromFile(picked)));
		android.content.Intent crop = shadow.getNextStartedActivityForResult().intent;
		org.junit.Assert.assertEquals("com.android.camera.action.CROP", crop.getAction());
		if (cropped != null) {
			android.net.Uri out = crop.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
			java.nio.file.Files.write(new java.io.File(out.getPath()).toPath(), cropped);
		}
		shadow.receiveResult(crop, android.app.Activity.RESULT_OK, null);
	}

	/** Collects the bean an engine hands its listener. */
	public static class Result implements RetContentListener {
		public volatile BaseBean bean;
		public Class<? extends BaseEngine> from;

		@Override
		public <T extends BaseBean> void onRetContent(Class<? extends BaseEngine> engine, T subBean) {
			from = engine;
			bean = subBean;
		}

		public BaseBean await() throws Exception {
			waitFor(() -> bean != null);
			BaseBean b = bean;
			bean = null;
			return b;
		}
	}
}
