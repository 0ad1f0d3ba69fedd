package com.seltenor.sdny.doctor.chat;

import static com.seltenor.sdny.doctor.TestServer.text;
import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.seltenor.sdny.doctor.MainActivity;
import com.seltenor.sdny.doctor.R;
import com.seltenor.sdny.doctor.TestServer;
import com.seltenor.sdny.doctor.db.DbManager;
import com.seltenor.sdny.doctor.db.MDatebaseHelper;
import com.seltenor.sdny.doctor.manager.XmppConnectionManager;
import com.seltenor.sdny.doctor.myclinic.MyFriendActivity;
import com.seltenor.sdny.doctor.myclinic.MyMedicalRecordActivity;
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

/** The private chat with another doctor (李华) about a patient (王芳), and the private chat list. */
@RunWith(RobolectricTestRunner.class)
public class PrivateChatTest {
	private static final String DOCTOR2 = "13800000002";
	private Application app;
	private XMPPConnection doctor2;
	private List<String> inbox;
	private ServiceController<IMChatService> service;
	private SQLiteDatabase numDb;

	@Before
	public void setUp() throws Exception {
		TestServer.start();
		TestServer.saveUser();
		app = RuntimeEnvironment.getApplication();
		service = TestServer.startChatService();
		doctor2 = TestServer.xmpp(DOCTOR2);
		inbox = TestServer.inbox(doctor2);
		numDb = new MDatebaseHelper(app, "messagenum.db3", null, 2).getWritableDatabase();
	}

	@After
	public void tearDown() {
		service.destroy();
		doctor2.disconnect();
		XmppConnectionManager.getInstance().disconnect();
	}

	@Test
	public void fromTheListTheDoctorsDiscussThePatient() throws Exception {
		// A message that 李华 sent about 王芳 to another account once signed in on this phone.
		DbManager.getDbManager().insertPrivateData(new MDatebaseHelper(app, "mychatdb.db3", null, 2).getWritableDatabase(),
				"2016-09-01 08:00:00", "给另一位医生的消息", "1", DOCTOR2, "13800000009", "false", "false", "2001", "0");
		TestServer.sendChat(doctor2, "王芳的血压控制如何？", "60", "2001");
		TestServer.waitFor(() -> DbManager.getDbManager().searchMessageNum(numDb, DOCTOR2, TestServer.MOBILE, "2001", "60") == 1);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.tv_friend).performClick();
		View[] row = new View[1];
		TestServer.waitFor(() -> {
			ListView chats = main.findViewById(R.id.lv_chatlist);
			for (int i = 0; chats != null && i < chats.getAdapter().getCount(); i++) {
				View v = chats.getAdapter().getView(i, null, chats);
				if (text(v, R.id.tv_Name).equals("李华[讨论王芳的病历]")) {
					row[0] = v;
				}
			}
			return row[0] != null;
		});
		assertEquals("王芳的血压控制如何？", text(row[0], R.id.tv_Content));
		assertEquals("1", text(row[0], R.id.tv_NoticeNum));

		row[0].findViewById(R.id.rl_layout).performClick();
		ChatPrivateActivity chat = TestServer.open(ChatPrivateActivity.class);
		assertEquals(0, DbManager.getDbManager().searchMessageNum(numDb, DOCTOR2, TestServer.MOBILE, "2001", "60"));
		ListView messages = chat.findViewById(R.id.lvChatList);
		assertEquals(1, messages.getCount());
		TestServer.waitFor(() -> chat.findViewById(R.id.tv2).getVisibility() == View.GONE);

		((EditText) chat.findViewById(R.id.etConent)).setText("建议增加一次产检");
		chat.findViewById(R.id.btsend).performClick();
		TestServer.waitFor(() -> !inbox.isEmpty());
		JSONObject body = new JSONObject(inbox.get(0));
		assertEquals("建议增加一次产检", body.getString("Message"));
		assertEquals("60", body.getString("MessageContentType"));
		assertEquals("2001", body.getString("MessageSign"));
		assertEquals(2, messages.getCount());
	}

	/** From MyFriendActivity (type 2, as ChatFollowUpActivity's menu starts it: discuss 王芳's case with 李华): the chat, then its records panel. */
	@Test
	public void fromMyFriendTheRecordsPanelOpensThePatientsRecords() throws Exception {
		MyFriendActivity friends = Robolectric.buildActivity(MyFriendActivity.class, new Intent(app, MyFriendActivity.class)
				.putExtra("type", 2).putExtra("toUserId", "2001").putExtra("username", "王芳")).setup().get();
		ListView list = friends.findViewById(R.id.contacts_list_view);
		TestServer.waitFor(() -> list.getAdapter().getCount() > 0);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			if (text(row, R.id.tv_Name).equals("李华")) {
				assertEquals("L", text(row, R.id.sort_key));
				list.performItemClick(row, i, i);
			}
		}
		ShadowDialog.getLatestDialog().findViewById(R.id.btnPositive).performClick();
		Intent started = TestServer.started(ChatPrivateActivity.class);
		assertEquals("李华", started.getStringExtra("name"));
		assertEquals("13800000002", started.getStringExtra("mobile"));
		assertEquals("2001", started.getStringExtra("toUserId"));
		assertEquals("王芳", started.getStringExtra("Patientname"));
		ChatPrivateActivity chat = Robolectric.buildActivity(ChatPrivateActivity.class, started).setup().get();
		chat.findViewById(R.id.rl_MedicalRecord).performClick();
		Intent records = TestServer.started(MyMedicalRecordActivity.class);
		assertEquals("王芳", records.getStringExtra("username"));
		assertEquals("2001", records.getStringExtra("userId"));
	}
}
