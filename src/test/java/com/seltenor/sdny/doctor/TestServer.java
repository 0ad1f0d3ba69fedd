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
