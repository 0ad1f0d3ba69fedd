package com.seltenor.sdny.doctor.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.seltenor.sdny.doctor.R;
import com.seltenor.sdny.doctor.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;
import java.time.Duration;

/** Quick answers, from the question screen (ChatQuestionsActivity) and their own screens. */
@RunWith(RobolectricTestRunner.class)
public class QuickAnswerTest {
	/** The doctor whose phrases these tests change (seeded with two). */
	private static final String MOBILE = "13800000021";

	@Before
	public void setUp() throws Exception {
		TestServer.start();
	}

	private static void frame() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
	}

	private static String title(Activity a) {
		return TestServer.text(a, R.id.tvTitle);
	}

	/** QuickAnswerListActivity as the question screen's "编辑短语" starts it, with its phrases loaded. */
	private static QuickAnswerListActivity openList() throws Exception {
		QuickAnswerListActivity list = Robolectric.buildActivity(QuickAnswerListActivity.class).setup().get();
		TestServer.waitFor(() -> title(list).matches("快捷短语\\([1-9]\\d*/30\\)") || ShadowDialog.getLatestDialog() == null
				|| !ShadowDialog.getLatestDialog().isShowing());
		frame();
		return list;
	}

	private static int count(QuickAnswerListActivity list) {
		return ((RecyclerView) list.findViewById(R.id.rv_QuickAnswerActivityList)).getAdapter().getItemCount();
	}

	/** AddQuickAnswerActivity started by the list with its extras: the text is typed and confirmed; back to the list. */
	private static String save(QuickAnswerListActivity list, Intent started, String text) throws Exception {
		AddQuickAnswerActivity add = Robolectric.buildActivity(AddQuickAnswerActivity.class, started).setup().get();
		EditText box = add.findViewById(R.id.et_QuickAnswerContent);
		box.setText(text);
		add.findViewById(R.id.btn_confim).performClick();
		TestServer.waitFor(() -> add.isFinishing() || ShadowToast.getTextOfLatestToast() != null
				&& ShadowToast.getTextOfLatestToast().equals("该短语已存在"));
		String said = ShadowToast.getTextOfLatestToast();
		if (add.isFinishing()) {
			shadowOf(list).receiveResult(started, shadowOf(add).getResultCode(), null);
			TestServer.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
			frame();
		}
		return said;
	}

	private static void confirmDialog() {
		ShadowDialog.getLatestDialog().findViewById(R.id.btnPositive).performClick();
	}

	private static String server(String path, String query) throws Exception {
		return new String(TestServer.fetch(TestServer.start().baseUrl() + path + "?" + query), "UTF-8");
	}

	/** The panel under the question: a phrase picked goes into the answer box. */
	@Test
	public void pickPhraseIntoAnswer() throws Exception {
		TestServer.saveUser();
		ChatQuestionsActivity chat = AnswerQuestionTest.open(AnswerQuestionTest.rowIntent("301", R.id.lvMuInforList1));
		chat.findViewById(R.id.btn_OpenQuickAnswer).performClick();
		TestServer.waitFor(() -> chat.findViewById(R.id.rl_QuickAnswer).getVisibility() == View.VISIBLE);
		frame();
		RecyclerView phrases = chat.findViewById(R.id.rv_QuickAnswerList);
		assertTrue(phrases.getChildCount() >= 2);
		assertEquals("您好，请详细描述一下症状。",
				TestServer.text(phrases.getChildAt(0), R.id.item_tv_QuickContent));
		phrases.getChildAt(0).performClick();
		assertEquals("您好，请详细描述一下症状。", ((EditText) chat.findViewById(R.id.etConent)).getText().toString());
		assertEquals(View.GONE, chat.findViewById(R.id.rl_QuickAnswer).getVisibility());
		assertEquals(View.VISIBLE, chat.findViewById(R.id.ll_reply).getVisibility());

		chat.findViewById(R.id.btn_EditPhrase).performClick();
		assertEquals(QuickAnswerListActivity.class.getName(),
				shadowOf(chat).getNextStartedActivity().getComponent().getClassName());
		chat.findViewById(R.id.btn_AddQuickAnswer).performClick();
		Intent add = shadowOf(chat).getNextStartedActivity();
		assertEquals(AddQuickAnswerActivity.class.getName(), add.getComponent().getClassName());
		assertEquals("1001", add.getStringExtra("userId"));
	}

	/** Add, edit, delete one, delete all; the title counts them. */
	@Test
	public void addEditDeleteOneAndAll() throws Exception {
		TestServer.saveUser(MOBILE, TestServer.PASSWORD);
		QuickAnswerListActivity list = openList();
		int n = count(list);
		list.findViewById(R.id.btn_AddOrDeleteAllQuickAnswer).performClick();
		assertEquals("添加成功！", save(list, shadowOf(list).getNextStartedActivity(), "饭后半小时服药。"));
		assertEquals(n + 1, count(list));
		assertEquals("快捷短语(" + (n + 1) + "/30)", title(list));

		list.findViewById(R.id.tv_EditorOrConfirm).performClick();
		frame();
		RecyclerView rows = list.findViewById(R.id.rv_QuickAnswerActivityList);
		rows.getChildAt(n).findViewById(R.id.btn_QuickAnswer_editor).performClick();
		Intent edit = shadowOf(list).getNextStartedActivity();
		assertEquals("饭后半小时服药。", edit.getStringExtra("content"));
		assertEquals("编辑成功！", save(list, edit, "饭后一小时服药。"));
		assertTrue(server("getQuickAnswerByUserId", "pageNow=1&pageSize=30&typeId=1&userId=1021").contains("饭后一小时服药。"));

		rows.getChildAt(0).findViewById(R.id.btn_QuickAnswer_delete).performClick();
		confirmDialog();
		TestServer.waitFor(() -> count(list) == n);
		assertEquals("快捷短语(" + n + "/30)", title(list));

		list.findViewById(R.id.btn_AddOrDeleteAllQuickAnswer).performClick();
		confirmDialog();
		TestServer.waitFor(() -> count(list) == 0);
		assertEquals("快捷短语(0/30)", title(list));
		assertTrue(server("getQuickAnswerByUserId", "pageNow=1&pageSize=30&typeId=1&userId=1021").contains("\"101\""));
		list.findViewById(R.id.btn_AddOrDeleteAllQuickAnswer).performClick();
		assertEquals("当前暂无短语，请添加！", ShadowToast.getTextOfLatestToast());
	}

	/** 103 for a phrase the doctor already has; no more than 30. */
	@Test
	public void duplicateAndLimit() throws Exception {
		TestServer.saveUser(MOBILE, TestServer.PASSWORD);
		QuickAnswerListActivity list = openList();
		list.findViewById(R.id.btn_AddOrDeleteAllQuickAnswer).performClick();
		Intent add = shadowOf(list).getNextStartedActivity();
		save(list, add, "一周后复查。");
		list.findViewById(R.id.btn_AddOrDeleteAllQuickAnswer).performClick();
		assertEquals("该短语已存在", save(list, shadowOf(list).getNextStartedActivity(), "一周后复查。"));

		for (int i = count(list); i < 30; i++) {
			server("saveOrUpdateQuickAnswer", "id=&typeId=1&userId=1021&content=" + URLEncoder.encode("短语" + i, "UTF-8"));
		}
		QuickAnswerListActivity full = openList();
		assertEquals("快捷短语(30/30)", title(full));
		full.findViewById(R.id.btn_AddOrDeleteAllQuickAnswer).performClick();
		assertEquals("当前短语个数已达上限！", ShadowToast.getTextOfLatestToast());
		server("deleteQuickAnswer", "id=&userId=1021");
	}
}
