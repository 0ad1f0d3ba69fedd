package com.seltenor.sdny.doctor.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;

import com.seltenor.sdny.doctor.MainActivity;
import com.seltenor.sdny.doctor.R;
import com.seltenor.sdny.doctor.TestServer;
import com.seltenor.sdny.doctor.bean.MyDoctorChatDB;
import com.seltenor.sdny.doctor.db.DbManager;
import com.seltenor.sdny.doctor.db.MDatebaseHelper;
import com.seltenor.sdny.doctor.manager.XmppConnectionManager;

import org.jivesoftware.smack.XMPPConnection;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.io.File;
import java.util.List;

/** IMChatService receives a patient's or a doctor's message, stores it, notifies and updates the badges. */
@RunWith(RobolectricTestRunner.class)
public class IMChatServiceTest {
	private static final String PATIENT = "13900000001";
	private static final String DOCTOR2 = "13800000002";
	private Application app;
	private XMPPConnection patient;
	private XMPPConnection doctor2;
	private ServiceController<IMChatService> service;
	private SQLiteDatabase chatDb;
	private SQLiteDatabase numDb;

	@Before
	public void setUp() throws Exception {
		TestServer.start();
		TestServer.saveUser();
		app = RuntimeEnvironment.getApplication();
		service = TestServer.startChatService();
		patient = TestServer.xmpp(PATIENT);
		doctor2 = TestServer.xmpp(DOCTOR2);
		chatDb = new MDatebaseHelper(app, "mychatdb.db3", null, 2).getWritableDatabase();
		numDb = new MDatebaseHelper(app, "messagenum.db3", null, 2).getWritableDatabase();
	}

	@After
	public void tearDown() {
		service.destroy();
		patient.disconnect();
		doctor2.disconnect();
		XmppConnectionManager.getInstance().disconnect();
	}

	private List<MyDoctorChatDB> dict() {
		return DbManager.getDbManager().searchdb(chatDb, PATIENT, TestServer.MOBILE).getSaleList();
	}

	@Test
	public void patientTextIsStoredNotifiedAndBadged() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		patient.getChatManager().createChat(TestServer.MOBILE + "@" + TestServer.XMPP_DOMAIN, null)
				.sendMessage("not a chat body");
		TestServer.sendChat(patient, "今天血压130/85", "0", "");
		TestServer.waitForToast("收到专属用户消息");
		assertEquals(1, dict().size());
		assertEquals("今天血压130/85", dict().get(0).getContent());
		assertEquals(View.VISIBLE, main.findViewById(R.id.notice1).getVisibility());
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notification = shadowOf(nm).getAllNotifications().get(0);
		assertNotNull(nm.getNotificationChannel(notification.getChannelId()));
		assertNotNull(notification.getSmallIcon());
	}

	@Test
	public void voicePrivateAndFollowUpMessagesGoToTheirTables() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		TestServer.sendChat(patient, TestServer.start().baseUrl() + "upload/seed/r3.mp3", "2", "");
		TestServer.sendChat(doctor2, "这位患者的血压怎么样？", "60", "2001");
		TestServer.sendChat(patient, "复诊时间到了吗？", "70", "2001");
		TestServer.waitFor(() -> dict().size() == 1
				&& DbManager.getDbManager().searchFollowData(chatDb, PATIENT, TestServer.MOBILE).getSaleList().size() == 1);
		assertTrue(new File(dict().get(0).getRecordurl()).length() > 0);
		assertEquals("这位患者的血压怎么样？", DbManager.getDbManager()
				.searchPrivateData(chatDb, DOCTOR2, TestServer.MOBILE, "2001").getSaleList().get(0).getContent());
		assertEquals(1, DbManager.getDbManager().searchMessageNum(numDb, DOCTOR2, TestServer.MOBILE, "2001", "60"));
		assertEquals(1, DbManager.getDbManager().searchMessageNum(numDb, PATIENT, TestServer.MOBILE, "2001", "70"));
		TestServer.waitFor(() -> main.findViewById(R.id.notice3).getVisibility() == View.VISIBLE
				&& main.findViewById(R.id.rl_NoticeSmallF).getVisibility() == View.VISIBLE);
	}
}
