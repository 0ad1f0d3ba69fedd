package com.seltenor.sdny.doctor.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.widget.EditText;
import android.widget.ListView;

import com.seltenor.sdny.doctor.R;
import com.seltenor.sdny.doctor.TestServer;
import com.seltenor.sdny.doctor.db.DbManager;
import com.seltenor.sdny.doctor.db.MDatebaseHelper;
import com.seltenor.sdny.doctor.engine.CheckStatusEngine;
import com.seltenor.sdny.doctor.engine.OpenFollowUpEngine;
import com.seltenor.sdny.doctor.manager.XmppConnectionManager;
import com.seltenor.sdny.doctor.service.IMChatService;

import org.jivesoftware.smack.XMPPConnection;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** The follow-up chat with 王芳 (started as RvAdapter_Search starts it), and ending the follow-up. */
@RunWith(RobolectricTestRunner.class)
public class FollowUpChatTest {
	private static final String PATIENT = "13900000001";
	private Application app;
	private XMPPConnection patient;
	private List<String> inbox;
	private ServiceController<IMChatService> service;

	@Before
	public void setUp() throws Exception {
		TestServer.start();
		TestServer.saveUser();
		app = RuntimeEnvironment.getApplication();
		service = TestServer.startChatService();
		patient = TestServer.xmpp(PATIENT);
		inbox = TestServer.inbox(patient);
	}

	@After
	public void tearDown() throws Exception {
		service.destroy();
		patient.disconnect();
		XmppConnectionManager.getInstance().disconnect();
		TestServer.Result result = new TestServer.Result();
		OpenFollowUpEngine open = new OpenFollowUpEngine();
		open.setRetContentListener(result);
		open.getList("1001", "2001", "GET");
		result.await();
	}

	private ChatFollowUpActivity open() {
		Intent intent = new Intent(app, ChatFollowUpActivity.class);
		intent.putExtra("username", "王芳");
		intent.putExtra("head", "");
		intent.putExtra("mobile", PATIENT);
		intent.putExtra("toUserId", "2001");
		intent.putExtra("followupId", "1");
		return Robolectric.buildActivity(ChatFollowUpActivity.class, intent).setup().get();
	}

	@Test
	public void textGoesToThePatientAndHerReplyAppears() throws Exception {
		TestServer.sendChat(patient, "医生，我这周血糖偏高", "70", "2001");
		SQLiteDatabase numDb = new MDatebaseHelper(app, "messagenum.db3", null, 2).getWritableDatabase();
		TestServer.waitFor(() -> DbManager.getDbManager().searchMessageNum(numDb, PATIENT, TestServer.MOBILE, "2001", "70") == 1);
		ChatFollowUpActivity chat = open();
		assertEquals(0, DbManager.getDbManager().searchMessageNum(numDb, PATIENT, TestServer.MOBILE, "2001", "70"));
		ListView messages = chat.findViewById(R.id.lvChatList);
		assertEquals(1, messages.getCount());

		((EditText) chat.findViewById(R.id.etConent)).setText("请控制饮食，下周复查");
		chat.findViewById(R.id.btsend).performClick();
		TestServer.waitFor(() -> !inbox.isEmpty());
		JSONObject body = new JSONObject(inbox.get(0));
		assertEquals("请控制饮食，下周复查", body.getString("Message"));
		assertEquals("70", body.getString("MessageContentType"));
		assertEquals("2001", body.getString("MessageSign"));
		assertEquals(2, messages.getCount());
	}

	@Test
	public void endingTheFollowUpClosesIt() throws Exception {
		ChatFollowUpActivity chat = open();
		chat.findViewById(R.id.iv_more).performClick();
		ListView menu = shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.ListView);
		menu.performItemClick(menu.getAdapter().getView(1, null, menu), 1, 1);
		ShadowDialog.getLatestDialog().findViewById(R.id.btnPositive).performClick();
		assertTrue(chat.isFinishing());

		TestServer.Result result = new TestServer.Result();
		CheckStatusEngine check = new CheckStatusEngine();
		check.setRetContentListener(result);
		TestServer.waitFor(() -> {
			check.getList("1001", "2001", "GET");
			return result.await().getStatus() == 101;
		});
	}
}
