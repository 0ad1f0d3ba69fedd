package com.seltenor.sdny.doctor.fragment;

import static com.seltenor.sdny.doctor.TestServer.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.seltenor.sdny.doctor.MainActivity;
import com.seltenor.sdny.doctor.R;
import com.seltenor.sdny.doctor.TestServer;
import com.seltenor.sdny.doctor.bean.FindByUserIdBean;
import com.seltenor.sdny.doctor.chat.ChatMyDoctorActiviity;
import com.seltenor.sdny.doctor.chat.ChatQuestionsActivity;
import com.seltenor.sdny.doctor.db.DbManager;
import com.seltenor.sdny.doctor.db.MDatebaseHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The four pages of AnswerFragment (tab 1 of MainActivity) with a saved user. */
@RunWith(RobolectricTestRunner.class)
public class QuestionListTest {
	private MainActivity main;

	@Before
	public void setUp() throws Exception {
		TestServer.start();
	}

	private void open() {
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	private ListView list(int id) throws Exception {
		TestServer.waitFor(() -> main.findViewById(id) != null && ((ListView) main.findViewById(id)).getCount() > 0);
		return (ListView) main.findViewById(id);
	}

	/** A finger dragged over the pull view: down, then up by dy (negative: towards the footer). */
	private void pull(int id, float dy) {
		View v = main.findViewById(id);
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 400, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 400 + dy, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 400 + dy, 0));
	}

	/** Paid (page 0) and free (page 1) questions, paging, the unread badge, a row opens the question. */
	@Test
	public void paidAndFreeQuestions() throws Exception {
		TestServer.saveUser();
		MDatebaseHelper helper = new MDatebaseHelper(RuntimeEnvironment.getApplication(), "mychatdb.db3", null, 2);
		DbManager.getDbManager().insertData(helper.getWritableDatabase(), "2016-09-12 10:00:00", "302", "1", "302", "", "", "");
		open();
		ListView paid = list(R.id.lvMuInforList1);
		ListView free = list(R.id.lvMuInforList2);
		StringBuilder paidIds = new StringBuilder();
		for (int i = 0; i < paid.getCount(); i++) {
			paidIds.append(((FindByUserIdBean) paid.getItemAtPosition(i)).getQuestionId()).append(' ');
			assertEquals("1", ((FindByUserIdBean) paid.getItemAtPosition(i)).getIsFree());
		}
		assertTrue(paidIds.toString(), paidIds.toString().contains("302 "));
		boolean hall = false;
		for (int i = 0; i < free.getCount(); i++) {
			hall |= "303".equals(((FindByUserIdBean) free.getItemAtPosition(i)).getQuestionId());
		}
		assertTrue(hall);

		int at = 0;
		while (!"302".equals(((FindByUserIdBean) paid.getItemAtPosition(at)).getQuestionId())) {
			at++;
		}
		View row = paid.getAdapter().getView(at, null, paid);
		assertEquals("问题已关闭", text(row, R.id.tvIsSolved));
		assertEquals("最近总是头晕，血压140/90。", text(row, R.id.tvQuestionContent));
		assertEquals(View.VISIBLE, row.findViewById(R.id.paonotice).getVisibility());
		ShadowLooper.idleMainLooper();
		assertEquals(View.VISIBLE, main.findViewById(R.id.noticePpZone0).getVisibility());

		pull(R.id.ptrvMuInfor1, -300);
		TestServer.waitForToast("到底了~");

		row.findViewById(R.id.llAnswerIterm).performClick();
		Intent started = shadowOf(main).getNextStartedActivity();
		assertEquals(ChatQuestionsActivity.class.getName(), started.getComponent().getClassName());
		assertEquals("302", started.getStringExtra("questionId"));
		assertEquals("2002", started.getStringExtra("toUserId"));
		assertEquals("4", started.getStringExtra("status"));
	}

	/** The phone bookings page and its badge (bookings waiting for a call). */
	@Test
	public void phoneBookings() throws Exception {
		TestServer.saveUser();
		open();
		main.findViewById(R.id.tab3).performClick();
		ListView calls = list(R.id.lvMuInforList3);
		assertEquals(3, calls.getCount());
		View row = calls.getAdapter().getView(0, null, calls);
		assertTrue(text(row, R.id.tvName).equals("赵强") || text(row, R.id.tvName).equals("王芳"));
		assertEquals(View.VISIBLE, main.findViewById(R.id.noticePpZone2).getVisibility());
	}

	/** The bound patients page; a patient with an unread message has the dot, the end of the list, and a row opens the chat. */
	@Test
	public void boundPatients() throws Exception {
		TestServer.saveUser();
		MDatebaseHelper helper = new MDatebaseHelper(RuntimeEnvironment.getApplication(), "mychatdb.db3", null, 2);
		DbManager.getDbManager().insertData(helper.getWritableDatabase(), "2016-09-12 10:00:00", "在吗", "1",
				"13900000001", TestServer.MOBILE, "false", "false");
		open();
		main.findViewById(R.id.tab4).performClick();
		ListView patients = list(R.id.lvMuInforList4);
		assertEquals(2, patients.getCount());
		assertEquals(View.VISIBLE, main.findViewById(R.id.noticePpZone3).getVisibility());
		int wang = text(patients.getAdapter().getView(0, null, patients), R.id.tvPatientName).equals("王芳") ? 0 : 1;
		View row = patients.getAdapter().getView(wang, null, patients);
		assertEquals(View.VISIBLE, row.findViewById(R.id.paonotice).getVisibility());
		assertEquals(View.GONE, patients.getAdapter().getView(1 - wang, null, patients).findViewById(R.id.paonotice).getVisibility());

		// All of them are on page one: a pull up finds no page 2 and keeps the rows.
		pull(R.id.ptrvMuInfor4, -300);
		TestServer.answered();
		assertEquals(2, patients.getCount());
		assertEquals(View.GONE, page(patients).findViewById(R.id.llEmptyList).getVisibility());
		assertEquals("到底了~", ShadowToast.getTextOfLatestToast());
		row.findViewById(R.id.llAComments).performClick();
		Intent started = shadowOf(main).getNextStartedActivity();
		assertEquals(ChatMyDoctorActiviity.class.getName(), started.getComponent().getClassName());
		assertEquals("2001", started.getStringExtra("toUserId"));
	}

	/** The page of the pager that holds this view. */
	private static View page(View v) {
		while (!(v.getParent() instanceof android.support.v4.view.ViewPager)) {
			v = (View) v.getParent();
		}
		return v;
	}

	/** 101 everywhere (a doctor with nothing yet): "没有新的问题", and the empty bookings and patients pages. */
	@Test
	public void emptyListsSayNoData() throws Exception {
		TestServer.saveUser("13800000022", TestServer.PASSWORD);
		open();
		TestServer.waitForToast("没有新的问题");
		main.findViewById(R.id.tab3).performClick();
		TestServer.waitFor(() -> main.findViewById(R.id.lvMuInforList3) != null
				&& page(main.findViewById(R.id.lvMuInforList3)).findViewById(R.id.llEmptyList).getVisibility() == View.VISIBLE);
		main.findViewById(R.id.tab4).performClick();
		TestServer.waitFor(() -> main.findViewById(R.id.lvMuInforList4) != null
				&& page(main.findViewById(R.id.lvMuInforList4)).findViewById(R.id.llEmptyList).getVisibility() == View.VISIBLE);
		assertEquals(0, ((ListView) main.findViewById(R.id.lvMuInforList1)).getCount());
	}

	/** A doctor with no department is asked to fill in his profile, and no list is asked for. */
	@Test
	public void noDepartmentAsksForProfile() throws Exception {
		TestServer.saveUser("13800000021", TestServer.PASSWORD);
		open();
		ShadowLooper.idleMainLooper();
		assertEquals(View.VISIBLE, main.findViewById(R.id.llEmptyList).getVisibility());
		assertEquals("请填写个人信息", text(main, R.id.tvDesc));
		assertEquals(0, ((ListView) main.findViewById(R.id.lvMuInforList1)).getCount());
	}
}
