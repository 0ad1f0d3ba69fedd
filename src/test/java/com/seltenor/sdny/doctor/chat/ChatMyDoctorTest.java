package com.seltenor.sdny.doctor.chat;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.seltenor.sdny.doctor.R;
import com.seltenor.sdny.doctor.TestServer;
import com.seltenor.sdny.doctor.bean.MyDoctorChatDB;
import com.seltenor.sdny.doctor.comm.ConstantValue;
import com.seltenor.sdny.doctor.manager.XmppConnectionManager;
import com.seltenor.sdny.doctor.service.IMChatService;
import com.seltenor.sdny.doctor.service.ReLoginService;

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
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.telrerex.media.Manager.MediaManager;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

/** The chat with a bound patient (from MyOnlyPatienAdapter), the patient on his own connection. */
@RunWith(RobolectricTestRunner.class)
public class ChatMyDoctorTest {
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
	public void tearDown() {
		service.destroy();
		patient.disconnect();
		XmppConnectionManager.getInstance().disconnect();
	}

	/** As MyOnlyPatienAdapter starts it for 王芳. */
	private ChatMyDoctorActiviity open() {
		Intent intent = new Intent(app, ChatMyDoctorActiviity.class);
		intent.putExtra("name", "王芳");
		intent.putExtra("head", "");
		intent.putExtra("mobile", PATIENT);
		intent.putExtra("toUserId", "2001");
		return Robolectric.buildActivity(ChatMyDoctorActiviity.class, intent).setup().get();
	}

	private static ListView list(ChatMyDoctorActiviity chat) {
		return chat.findViewById(R.id.lvChatList);
	}

	private static View row(ChatMyDoctorActiviity chat, int position) {
		return list(chat).getAdapter().getView(position, null, list(chat));
	}

	@Test
	public void textGoesToThePatientAndHisReplyAppears() throws Exception {
		ChatMyDoctorActiviity chat = open();
		((EditText) chat.findViewById(R.id.etConent)).setText("请按时服药");
		chat.findViewById(R.id.btsend).performClick();
		TestServer.waitFor(() -> !inbox.isEmpty());
		JSONObject body = new JSONObject(inbox.get(0));
		assertEquals("请按时服药", body.getString("Message"));
		assertEquals("0", body.getString("MessageContentType"));
		assertEquals(1, list(chat).getCount());

		TestServer.sendChat(patient, "好的，谢谢医生", "0", "");
		TestServer.waitFor(() -> list(chat).getCount() == 2);
		assertEquals("好的，谢谢医生", TestServer.text(row(chat, 1), R.id.tvContent));
	}

	@Test
	public void pictureAndVoiceAreUploadedAndSentAsTheirUrls() throws Exception {
		ChatMyDoctorActiviity chat = open();
		File picture = new File(ConstantValue.DATA_IMG_PATH, "crop1.jpg");
		picture.getParentFile().mkdirs();
		Files.write(picture.toPath(), new byte[] {(byte) 0xFF, (byte) 0xD8, 1, 2, 3});
		chat.onImageComplete("crop1.jpg");
		TestServer.waitFor(() -> inbox.size() == 1);
		File voice = new File(ConstantValue.DATA_AUDIO_PATH, "rec1.mp3");
		voice.getParentFile().mkdirs();
		Files.write(voice.toPath(), new byte[] {(byte) 0xFF, (byte) 0xFB, 4, 5, 6});
		chat.onAudioRecordFinished(3.4f, voice.getParent(), "rec1.mp3");
		TestServer.waitFor(() -> inbox.size() == 2);

		assertEquals(2, list(chat).getCount());
		File[] sent = {picture, voice};
		for (int i = 0; i < 2; i++) {
			JSONObject body = new JSONObject(inbox.get(i));
			assertEquals(String.valueOf(i + 1), body.getString("MessageContentType"));
			assertArrayEquals(Files.readAllBytes(sent[i].toPath()), TestServer.fetch(body.getString("Message")));
		}
	}

	@Test
	public void failedSendIsStoredWithTheRedMark() throws Exception {
		ChatMyDoctorActiviity chat = open();
		XmppConnectionManager.getInstance().getConnection().disconnect();
		((EditText) chat.findViewById(R.id.etConent)).setText("请按时服药");
		chat.findViewById(R.id.btsend).performClick();
		View row = row(chat, 0);
		assertEquals(View.VISIBLE, row.findViewById(R.id.ivSendBad).getVisibility());
		assertEquals("请按时服药", TestServer.text(row, R.id.tvContent));
		Intent started;
		do {
			started = shadowOf(app).getNextStartedService();
		} while (!ReLoginService.class.getName().equals(started.getComponent().getClassName()));
	}

	/** The patient's voice message, downloaded by IMChatService, plays from its file. */
	@Test
	public void receivedVoicePlaysFromTheDownloadedFile() throws Exception {
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
		ChatMyDoctorActiviity chat = open();
		TestServer.sendChat(patient, TestServer.start().baseUrl() + "upload/seed/r3.mp3", "2", "");
		TestServer.waitFor(() -> list(chat).getCount() == 1);
		View player = row(chat, 0).findViewById(R.id.btn_Player);
		assertEquals(View.VISIBLE, player.getVisibility());
		long t = SystemClock.uptimeMillis();
		player.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
		player.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 1, 1, 0));
		ShadowLooper.idleMainLooper();
		TestServer.waitFor(() -> MediaManager.getInstance().getmMediaPlayer() != null
				&& MediaManager.getInstance().getmMediaPlayer().isPlaying());
		MediaPlayer mp = MediaManager.getInstance().getmMediaPlayer();
		String file = ((MyDoctorChatDB) list(chat).getAdapter().getItem(0)).getRecordurl();
		assertEquals(DataSource.toDataSource(file), shadowOf(mp).getDataSource());
		assertTrue(new File(file).length() > 0);
		MediaManager.getInstance().release();
	}
}
