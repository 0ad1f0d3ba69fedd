package com.seltenor.sdny.doctor.chat;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.seltenor.sdny.doctor.R;
import com.seltenor.sdny.doctor.TestServer;
import com.seltenor.sdny.doctor.bean.MyDoctorChatDB;
import com.seltenor.sdny.doctor.manager.XmppConnectionManager;

import org.jivesoftware.smack.XMPPConnection;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** The server's chat log with a patient, started as PatientDateActivity starts it; older pages on pull. */
@RunWith(RobolectricTestRunner.class)
public class ChatHistoryTest {
	private static final String PATIENT = "13900000002";
	private Application app;
	private XMPPConnection patient;

	@Before
	public void setUp() throws Exception {
		TestServer.start();
		TestServer.saveUser();
		app = RuntimeEnvironment.getApplication();
	}

	@After
	public void tearDown() {
		if (patient != null) {
			patient.disconnect();
		}
		XmppConnectionManager.getInstance().disconnect();
	}

	private ChatHistoryActivity open(String otherMobile) {
		Intent intent = new Intent(app, ChatHistoryActivity.class);
		intent.putExtra("theOtherMobile", otherMobile);
		intent.putExtra("patientHead", "");
		return Robolectric.buildActivity(ChatHistoryActivity.class, intent).setup().get();
	}

	private static List<String> contents(ListView list) {
		List<String> all = new ArrayList<>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			all.add(((MyDoctorChatDB) list.getAdapter().getItem(i)).getContent());
		}
		return all;
	}

	@Test
	public void newestPageFirstThenOlderOnPull() throws Exception {
		TestServer.xmppLoginApp();
		List<String> received = TestServer.inbox(XmppConnectionManager.getInstance().getConnection());
		patient = TestServer.xmpp(PATIENT);
		String run = String.valueOf(System.currentTimeMillis());
		for (int i = 1; i <= 21; i++) {
			TestServer.sendChat(patient, run + "-" + i, "0", "");
		}
		TestServer.waitFor(() -> received.size() == 21);

		ChatHistoryActivity history = open(PATIENT);
		ListView list = history.findViewById(R.id.lvChatHis);
		TestServer.waitFor(() -> list.getAdapter().getCount() == 20);
		assertTrue(contents(list).contains(run + "-21"));
		assertFalse(contents(list).contains(run + "-1"));

		list.setSelection(0);
		ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
		View pull = history.findViewById(R.id.ptrvChatHis);
		long t = SystemClock.uptimeMillis();
		pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
		pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 400, 0));
		pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 400, 0));
		TestServer.waitFor(() -> list.getAdapter().getCount() > 20);
		assertTrue(contents(list).contains(run + "-1"));
	}

	@Test
	public void noHistoryIsSaid() throws Exception {
		open("13900000009");
		TestServer.waitForToast("你和他/她还没有聊天记录哦~");
	}
}
