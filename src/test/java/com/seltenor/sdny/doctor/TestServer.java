package com.seltenor.sdny.doctor;

import com.seltenor.sdny.doctor.bean.BaseBean;
import com.seltenor.sdny.doctor.comm.ConstantValue;
import com.seltenor.sdny.doctor.engine.BaseEngine;
import com.seltenor.sdny.doctor.engine.RetContentListener;

import org.robolectric.shadows.ShadowLooper;

import oy.sdny.core.sdnycore.main.AppParamater;
import stubserver.StubServer;

/** Starts the stand-in server once and points the app's settings at it; waits for engine results. */
public final class TestServer {
	public static final String MOBILE = "13800000001";
	public static final String PASSWORD = "123456";
	private static StubServer server;

	private TestServer() {
	}

	public static synchronized StubServer start() {
		if (server == null) {
			server = StubServer.start(0);
		}
		AppParamater.connectServerURL = server.baseUrl();
		AppParamater.connetsUpPhoto = server.baseUrl();
		AppParamater.XmppHost = "127.0.0.1";
		ConstantValue.XmppHost = "127.0.0.1";
		return server;
	}

	/** Logs the seeded doctor in through the engine and saves the user, as LoginActivity does. */
	public static com.seltenor.sdny.doctor.bean.LoginBean saveUser() throws Exception {
		Result result = new Result();
		com.seltenor.sdny.doctor.engine.LoginEngine engine = new com.seltenor.sdny.doctor.engine.LoginEngine();
		engine.setRetContentListener(result);
		engine.login(MOBILE, com.seltenor.sdny.doctor.utils.MD5Utils.encode(PASSWORD), "3", "GET");
		com.seltenor.sdny.doctor.bean.LoginBean bean = (com.seltenor.sdny.doctor.bean.LoginBean) result.await();
		android.content.Context context = org.robolectric.RuntimeEnvironment.getApplication();
		com.seltenor.sdny.doctor.helper.SpHelper.setUser(context, bean);
		com.seltenor.sdny.doctor.helper.SpHelper.setAcountAndPw(context, MOBILE, PASSWORD);
		return bean;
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
