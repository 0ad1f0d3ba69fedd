package com.seltenor.sdny.doctor.chat;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.seltenor.sdny.doctor.MainActivity;
import com.seltenor.sdny.doctor.R;
import com.seltenor.sdny.doctor.TestServer;
import com.seltenor.sdny.doctor.bean.ChatRecordOfQuestionBean;
import com.seltenor.sdny.doctor.bean.FindByUserIdBean;
import com.seltenor.sdny.doctor.comm.ConstantValue;
import com.seltenor.sdny.doctor.db.DbManager;
import com.seltenor.sdny.doctor.db.MDatebaseHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

/** A question opened from its row in AnswerFragment (MainActivity with a saved user), read and answered. */
@RunWith(RobolectricTestRunner.class)
public class AnswerQuestionTest {
	/** A small JPEG, as the camera and the crop screen write. */
	static final byte[] JPEG = {(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xE0, 0, 16, 'J', 'F', 'I', 'F', 0, 1, 1, 0,
			0, 1, 0, 1, 0, 0, (byte) 0xFF, (byte) 0xD9};

	@Before
	public void setUp() throws Exception {
		TestServer.start();
		TestServer.saveUser();
	}

	/** The intent the question's row in the list (paid: page 0, free: page 1) starts. */
	static Intent rowIntent(String questionId, int listId) throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		TestServer.waitFor(() -> ((ListView) main.findViewById(listId)).getCount() > 0);
		ListView list = (ListView) main.findViewById(listId);
		int at = 0;
		while (!questionId.equals(((FindByUserIdBean) list.getItemAtPosition(at)).getQuestionId())) {
			at++;
		}
		list.getAdapter().getView(at, null, list).findViewById(R.id.llAnswerIterm).performClick();
		return shadowOf(main).getNextStartedActivity();
	}

	/** The question screen, once its records have come (or the toast that there are none). */
	static ChatQuestionsActivity open(Intent intent) throws Exception {
		int toasts = ShadowToast.shownToastCount();
		ChatQuestionsActivity chat = Robolectric.buildActivity(ChatQuestionsActivity.class, intent).setup().get();
		TestServer.waitFor(() -> records(chat) > 0
				|| ShadowToast.shownToastCount() > toasts && "您还没有回复他/她哦~".equals(toast()));
		return chat;
	}

	static int records(ChatQuestionsActivity chat) {
		ListView list = chat.findViewById(R.id.lvChatList);
		return list.getCount() - list.getHeaderViewsCount();
	}

	static ChatRecordOfQuestionBean record(ChatQuestionsActivity chat, int i) {
		ListView list = chat.findViewById(R.id.lvChatList);
		return (ChatRecordOfQuestionBean) list.getItemAtPosition(list.getHeaderViewsCount() + i);
	}

	static View bubble(ChatQuestionsActivity chat, int i) {
		ListView list = chat.findViewById(R.id.lvChatList);
		return list.getAdapter().getView(list.getHeaderViewsCount() + i, null, list);
	}

	/** The text of the latest toast, plain or with an image. */
	static String toast() {
		Toast t = ShadowToast.getLatestToast();
		if (t == null) {
			return null;
		}
		return t.getView() == null ? ShadowToast.getTextOfLatestToast() : findText(t.getView());
	}

	private static String findText(View v) {
		if (v instanceof TextView) {
			return ((TextView) v).getText().toString();
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			String s = findText(((ViewGroup) v).getChildAt(i));
			if (s != null) {
				return s;
			}
		}
		return null;
	}

	static byte[] get(String path) throws Exception {
		return TestServer.fetch(TestServer.start().baseUrl() + path);
	}

	/** The camera, then the crop screen, answered as those apps do: each writes its picture to the output it was given. */
	static void takePicture(ChatQuestionsActivity chat) throws Exception {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
				Manifest.permission.WRITE_EXTERNAL_STORAGE);
		org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
		ShadowStatFs.registerStats(android.os.Environment.getExternalStorageDirectory(), 100000, 50000, 50000);
		chat.findViewById(R.id.btmore).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_camera_now).performClick();
		Intent camera = shadowOf(chat).getNextStartedActivity();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		Uri photo = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		Files.write(new File(ConstantValue.DATA_IMG_PATH, photo.getLastPathSegment()).toPath(), JPEG);
		shadowOf(chat).receiveResult(camera, Activity.RESULT_OK, null);
		Intent crop = shadowOf(chat).getNextStartedActivity();
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		Uri cropped = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		Files.write(new File(cropped.getPath()).toPath(), JPEG);
		shadowOf(chat).receiveResult(crop, Activity.RESULT_OK, null);
	}

	/** Header, bubbles (text, picture, voice fetched to DATA_AUDIO_PATH), and the unread mark cleared. */
	@Test
	public void openQuestion() throws Exception {
		MDatebaseHelper helper = new MDatebaseHelper(RuntimeEnvironment.getApplication(), "mychatdb.db3", null, 2);
		DbManager.getDbManager().insertData(helper.getWritableDatabase(), "2016-09-12 10:00:00", "301", "1", "301", "", "", "");
		ChatQuestionsActivity chat = open(rowIntent("301", R.id.lvMuInforList1));
		int age = java.time.LocalDate.now().getYear() - 1990;
		assertEquals("wangfang(王芳)", TestServer.text(chat, R.id.tvTitle));
		View head = ((ListView) chat.findViewById(R.id.lvChatList)).getAdapter().getView(0, null, null);
		assertEquals("孕28周，空腹血糖5.6，需要注意什么？", TestServer.text(head, R.id.tvContent));
		assertEquals("王芳(女," + age + ")", TestServer.text(head, R.id.tvName));
		assertEquals(View.VISIBLE, head.findViewById(R.id.ivImage).getVisibility());
		assertEquals(3, records(chat));
		assertEquals("最近还总是口渴。", TestServer.text(bubble(chat, 0), R.id.tvContent));
		assertEquals(View.VISIBLE, bubble(chat, 1).findViewById(R.id.ivImage).getVisibility());
		assertEquals(View.VISIBLE, bubble(chat, 2).findViewById(R.id.btn_Player).getVisibility());
		assertEquals(ConstantValue.DATA_AUDIO_PATH + "/3012.mp3", record(chat, 2).getResourcePath());
		File voice = new File(record(chat, 2).getResourcePath());
		TestServer.waitFor(() -> voice.length() > 0);
		assertArrayEquals(get("upload/seed/r3.mp3"), Files.readAllBytes(voice.toPath()));
		assertFalse(DbManager.getDbManager().isExistsByField(helper.getWritableDatabase(), "dict", "frommobile", "301"));
	}

	/** "reply" and "reply and close"; the answers come back in the reloaded conversation, the question closes. */
	@Test
	public void replyThenReplyAndClose() throws Exception {
		ChatQuestionsActivity chat = open(rowIntent("308", R.id.lvMuInforList1));
		EditText text = chat.findViewById(R.id.etConent);
		text.setText("少吃油腻，多运动。");
		assertEquals(View.VISIBLE, chat.findViewById(R.id.ll_reply).getVisibility());
		chat.findViewById(R.id.tv_replay).performClick();
		TestServer.waitFor(() -> records(chat) == 1);
		assertEquals("少吃油腻，多运动。", record(chat, 0).getContent());
		assertEquals("1001", record(chat, 0).getFromUserId());
		text.setText("三个月后复查血脂。");
		chat.findViewById(R.id.tv_replayAndClose).performClick();
		TestServer.waitFor(() -> records(chat) == 2);
		assertEquals("三个月后复查血脂。", record(chat, 1).getContent());

		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		TestServer.waitFor(() -> ((ListView) main.findViewById(R.id.lvMuInforList1)).getCount() > 0);
		ListView paid = main.findViewById(R.id.lvMuInforList1);
		boolean closedSeen = false;
		for (int i = 0; i < paid.getCount(); i++) {
			FindByUserIdBean q = (FindByUserIdBean) paid.getItemAtPosition(i);
			if (q.getQuestionId().equals("308")) {
				assertEquals("4", q.getStatus());
				assertEquals("问题已关闭", ((TextView) paid.getAdapter().getView(i, null, paid).findViewById(R.id.tvIsSolved))
						.getText().toString());
			}
			// open questions come first, the closed ones after them
			assertFalse(closedSeen && !"4569".contains(q.getStatus()));
			closedSeen |= "4569".contains(q.getStatus());
		}
	}

	/** Checked before sending: an expired question, and an answer of spaces only. */
	@Test
	public void expiredQuestionAndEmptyAnswerAreNotSent() throws Exception {
		ChatQuestionsActivity expired = open(rowIntent("305", R.id.lvMuInforList1));
		((EditText) expired.findViewById(R.id.etConent)).setText("多喝水");
		expired.findViewById(R.id.tv_replay).performClick();
		assertEquals("问题已过期，不可回复", toast());
		expired.findViewById(R.id.tv_replayAndClose).performClick();
		assertEquals("问题已过期，不可回复", toast());

		ChatQuestionsActivity chat = open(rowIntent("301", R.id.lvMuInforList1));
		((EditText) chat.findViewById(R.id.etConent)).setText("   ");
		chat.findViewById(R.id.tv_replay).performClick();
		assertEquals("`(*∩_∩*)′ ~回复不能为空哈", toast());
		ShadowLooper.idleMainLooper();
		assertEquals(3, records(chat));
	}

	/** A picture from the camera, cropped, uploaded (117), stored and served back, shown in the conversation. */
	@Test
	public void replyWithPicture() throws Exception {
		ChatQuestionsActivity chat = open(rowIntent("309", R.id.lvMuInforList1));
		int before = records(chat);
		takePicture(chat);
		assertEquals(View.VISIBLE, chat.findViewById(R.id.ll_reply).getVisibility());
		chat.findViewById(R.id.tv_replay).performClick();
		TestServer.waitFor(() -> records(chat) == before + 1);
		assertEquals("发送成功", toast());
		String path = record(chat, before).getResourcePath();
		assertTrue(path, path.endsWith(".jpeg"));
		assertEquals(View.VISIBLE, bubble(chat, before).findViewById(R.id.ivImage).getVisibility());
		assertArrayEquals(JPEG, get(path));
		assertArrayEquals(JPEG, get(path.replace(".jpeg", "big.jpeg")));
		bubble(chat, before).findViewById(R.id.ivImage).performClick();
		Intent full = shadowOf(chat).getNextStartedActivity();
		assertEquals(com.seltenor.sdny.doctor.widgets.SpaceImageDetailActivity.class.getName(), full.getComponent().getClassName());
		assertEquals(path, full.getStringExtra("images"));
	}

	/** A voice message recorded on the record button, uploaded (117), fetched back and played from its bubble. */
	@Test
	public void replyWithVoice() throws Exception {
		ChatQuestionsActivity chat = open(rowIntent("309", R.id.lvMuInforList1));
		int before = records(chat);
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
		chat.findViewById(R.id.ivChange).performClick();
		View button = chat.findViewById(R.id.btn_Record);
		assertEquals(View.VISIBLE, button.getVisibility());
		long t = SystemClock.uptimeMillis();
		button.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
		shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		// Held until the button has counted 1.5 s of recording.
		TestServer.waitFor(() -> (float) org.robolectric.util.ReflectionHelpers.getField(button, "mTime") >= 1.5f);
		button.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 10, 10, 0));
		assertEquals(View.VISIBLE, chat.findViewById(R.id.ll_reply).getVisibility());
		chat.findViewById(R.id.tv_replay).performClick();
		TestServer.waitFor(() -> records(chat) == before + 1);
		String path = record(chat, before).getResourcePath();
		File voice = new File(path);
		TestServer.waitFor(() -> voice.length() > 0);
		assertTrue(voice.length() > 417 * 20);

		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(1500, 0));
		View player = bubble(chat, before).findViewById(R.id.btn_Player);
		assertEquals(View.VISIBLE, player.getVisibility());
		long t2 = SystemClock.uptimeMillis();
		player.dispatchTouchEvent(MotionEvent.obtain(t2, t2, MotionEvent.ACTION_DOWN, 5, 5, 0));
		player.dispatchTouchEvent(MotionEvent.obtain(t2, t2 + 100, MotionEvent.ACTION_UP, 5, 5, 0));
		ShadowLooper.idleMainLooper();
		MediaPlayer playing = org.robolectric.util.ReflectionHelpers.getStaticField(
				org.telrerex.media.Manager.MediaManager.class, "mMediaPlayer");
		assertEquals(DataSource.toDataSource(path), shadowOf(playing).getDataSource());
		assertTrue(playing.isPlaying());
	}

	/** The upload answered with a failure (here the question is gone from the server): "发送失败", nothing added. */
	@Test
	public void failedUploadSaysSo() throws Exception {
		Intent intent = rowIntent("309", R.id.lvMuInforList1).putExtra("questionId", "399");
		ChatQuestionsActivity chat = open(intent);
		assertEquals("您还没有回复他/她哦~", toast());
		takePicture(chat);
		chat.findViewById(R.id.tv_replay).performClick();
		TestServer.waitFor(() -> "发送失败".equals(toast()));
		assertEquals(0, records(chat));
	}
}
