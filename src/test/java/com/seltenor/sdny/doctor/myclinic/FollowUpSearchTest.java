package com.seltenor.sdny.doctor.myclinic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.seltenor.sdny.doctor.MainActivity;
import com.seltenor.sdny.doctor.R;
import com.seltenor.sdny.doctor.TestServer;
import com.seltenor.sdny.doctor.activity.SearchActivity;
import com.seltenor.sdny.doctor.chat.ChatFollowUpActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Tab 3's search bar → SearchActivity (type 1) → open the follow-up → its chat. */
@RunWith(RobolectricTestRunner.class)
public class FollowUpSearchTest {
	@Before
	public void setUp() throws Exception {
		TestServer.start();
		TestServer.saveUser();
	}

	/** The search screen as rl_Search starts it, with the word searched. */
	private SearchActivity search(String word) throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		ClinicGroupsTest.openClinic(main);
		main.findViewById(R.id.rl_Search).performClick();
		Intent intent = TestServer.started(SearchActivity.class);
		SearchActivity activity = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
		EditText field = activity.findViewById(R.id.et_Search);
		field.setText(word);
		field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		return activity;
	}

	private static RecyclerView laidOut(SearchActivity activity) {
		RecyclerView list = activity.findViewById(R.id.rv_Search);
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 800);
		return list;
	}

	@Test
	public void foundPatientWithClosedFollowUpIsOpenedAndChatStarts() throws Exception {
		SearchActivity activity = search("赵");
		RecyclerView list = activity.findViewById(R.id.rv_Search);
		TestServer.waitFor(() -> list.getAdapter().getItemCount() == 1);
		View row = laidOut(activity).getChildAt(0);
		assertEquals("赵强", TestServer.text(row, R.id.tv_Name));
		assertEquals("慢病随访", TestServer.text(row, R.id.tv_Group));

		// The seed has this follow-up closed: checkStatus answers "false", the doctor opens it.
		row.findViewById(R.id.rl_content).performClick();
		TestServer.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
				&& ShadowDialog.getLatestDialog().findViewById(R.id.btnPositive) != null);
		assertEquals("开启随诊", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvTitle)).getText().toString());
		ShadowDialog.getLatestDialog().findViewById(R.id.btnPositive).performClick();
		Intent chat = TestServer.started(ChatFollowUpActivity.class);
		assertEquals("赵强", chat.getStringExtra("username"));
		assertEquals("2002", chat.getStringExtra("toUserId"));
		assertEquals("13900000002", chat.getStringExtra("mobile"));
		assertEquals("2", chat.getStringExtra("followupId"));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void searchWithoutMatchShowsNothing() throws Exception {
		SearchActivity activity = search("不存在的患者");
		RecyclerView list = activity.findViewById(R.id.rv_Search);
		// 101: the "暂无数据" hint takes the list's place.
		TestServer.waitFor(() -> list.getVisibility() == View.GONE);
		assertEquals(0, list.getAdapter().getItemCount());
	}
}
