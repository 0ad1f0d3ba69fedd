package com.seltenor.sdny.doctor.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import com.seltenor.sdny.doctor.MainActivity;
import com.seltenor.sdny.doctor.R;
import com.seltenor.sdny.doctor.TestServer;
import com.seltenor.sdny.doctor.activity.UserQuestionHistoryActivity;
import com.seltenor.sdny.doctor.bean.FindByUserIdBean;
import com.seltenor.sdny.doctor.helper.SpHelper;
import com.seltenor.sdny.doctor.myclinic.MyFriendActivity;
import com.seltenor.sdny.doctor.only.PatientDateActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The question screen's menu (by the question's status) and the screens it opens. */
@RunWith(RobolectricTestRunner.class)
public class QuestionMenuTest {
	@Before
	public void setUp() throws Exception {
		TestServer.start();
		TestServer.saveUser();
	}

	/** Opens the menu; its entries. */
	private static ListView menu(ChatQuestionsActivity chat) {
		chat.findViewById(R.id.iv_more).performClick();
		return shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.ListView);
	}

	private static String entries(ListView menu) {
		StringBuilder b = new StringBuilder();
		for (int i = 0; i < menu.getCount(); i++) {
			b.append(menu.getItemAtPosition(i)).append(' ');
		}
		return b.toString().trim();
	}

	private static Intent pick(ChatQuestionsActivity chat, ListView menu, int position) {
		menu.performItemClick(null, position, position);
		return shadowOf(chat).getNextStartedActivity();
	}

	/** Question ids of the doctor's list, as MainActivity shows it. */
	private static String listed(int listId) throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		TestServer.waitFor(() -> ((ListView) main.findViewById(listId)).getCount() > 0);
		ListView list = main.findViewById(listId);
		StringBuilder b = new StringBuilder();
		for (int i = 0; i < list.getCount(); i++) {
			b.append(((FindByUserIdBean) list.getItemAtPosition(i)).getQuestionId()).append(' ');
		}
		return b.toString();
	}

	/** A closed question offers the profile and the history; the profile screen shows the patient. */
	@Test
	public void closedQuestionMenuAndPatientProfile() throws Exception {
		ChatQuestionsActivity chat = AnswerQuestionTest.open(AnswerQuestionTest.rowIntent("302", R.id.lvMuInforList1));
		ListView menu = menu(chat);
		assertEquals("查看资料 问诊记录", entries(menu));
		Intent profile = pick(chat, menu, 0);
		assertEquals(PatientDateActivity.class.getName(), profile.getComponent().getClassName());
		assertEquals("2002", profile.getStringExtra("toUserId"));
		PatientDateActivity patient = Robolectric.buildActivity(PatientDateActivity.class, profile).setup().get();
		TestServer.waitFor(() -> "O".equals(TestServer.text(patient, R.id.tv4)));
		assertEquals("175", TestServer.text(patient, R.id.tv5));
	}

	/** The patient's consultations (statuses 2,3,4,8,9), and one of them read-only. A tall screen shows them all. */
	@Test
	@org.robolectric.annotation.Config(qualifiers = "w360dp-h2000dp")
	public void consultationHistory() throws Exception {
		ChatQuestionsActivity chat = AnswerQuestionTest.open(AnswerQuestionTest.rowIntent("302", R.id.lvMuInforList1));
		Intent history = pick(chat, menu(chat), 1);
		assertEquals(UserQuestionHistoryActivity.class.getName(), history.getComponent().getClassName());
		UserQuestionHistoryActivity list = Robolectric.buildActivity(UserQuestionHistoryActivity.class, history).setup().get();
		RecyclerView rows = list.findViewById(R.id.rl_questionList);
		TestServer.waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > 0);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		int at = -1;
		for (int i = 0; i < rows.getChildCount(); i++) {
			String text = TestServer.text(rows.getChildAt(i), R.id.tvQuestionContent);
			assertFalse(text, text.equals("感冒吃什么药？"));
			at = text.equals("最近总是头晕，血压140/90。") ? i : at;
		}
		assertTrue(at >= 0);
		rows.getChildAt(at).performClick();
		Intent record = shadowOf(list).getNextStartedActivity();
		assertEquals(ChatRecordActivity.class.getName(), record.getComponent().getClassName());
		ChatRecordActivity read = Robolectric.buildActivity(ChatRecordActivity.class, record).setup().get();
		ListView bubbles = read.findViewById(R.id.lvChatList);
		TestServer.waitFor(() -> bubbles.getCount() > bubbles.getHeaderViewsCount());
		assertEquals(View.GONE, read.findViewById(R.id.rlComments).getVisibility());
		assertEquals("注意休息，低盐饮食，按时服药。", ((com.seltenor.sdny.doctor.bean.ChatRecordOfQuestionBean)
				bubbles.getItemAtPosition(bubbles.getHeaderViewsCount())).getContent());
	}

	/** An open question goes to a doctor friend: it becomes his and leaves this doctor's list. */
	@Test
	public void transferToFriend() throws Exception {
		ChatQuestionsActivity chat = AnswerQuestionTest.open(AnswerQuestionTest.rowIntent("306", R.id.lvMuInforList2));
		ListView menu = menu(chat);
		assertEquals("查看资料 问诊记录 转给好友 转回安诊", entries(menu));
		Intent friends = pick(chat, menu, 2);
		assertEquals(MyFriendActivity.class.getName(), friends.getComponent().getClassName());
		assertEquals(1, friends.getIntExtra("type", 0));
		MyFriendActivity pickFriend = Robolectric.buildActivity(MyFriendActivity.class, friends).setup().get();
		ListView contacts = pickFriend.findViewById(R.id.contacts_list_view);
		TestServer.waitFor(() -> contacts.getCount() > 0);
		contacts.performItemClick(null, 0, 0);
		ShadowDialog.getLatestDialog().findViewById(R.id.btnPositive).performClick();
		TestServer.waitForToast("操作成功");
		Intent main = shadowOf(pickFriend).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
		assertTrue((main.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
		assertTrue(SpHelper.getIsrefresh(pickFriend, "15"));
		assertFalse(listed(R.id.lvMuInforList2).contains("306 "));
	}

	/** "转回安诊": confirmed, the question goes back to the hall (status 1) and the screen closes. */
	@Test
	public void transferBackToHall() throws Exception {
		ChatQuestionsActivity chat = AnswerQuestionTest.open(AnswerQuestionTest.rowIntent("307", R.id.lvMuInforList2));
		menu(chat).performItemClick(null, 3, 3);
		ShadowDialog.getLatestDialog().findViewById(R.id.btnPositive).performClick();
		TestServer.waitFor(chat::isFinishing);
		assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		TestServer.waitFor(() -> ((ListView) main.findViewById(R.id.lvMuInforList2)).getCount() > 0);
		ListView free = main.findViewById(R.id.lvMuInforList2);
		for (int i = 0; i < free.getCount(); i++) {
			FindByUserIdBean q = (FindByUserIdBean) free.getItemAtPosition(i);
			if (q.getQuestionId().equals("307")) {
				assertEquals("1", q.getStatus());
			}
		}
	}
}
