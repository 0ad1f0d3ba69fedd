package com.seltenor.sdny.doctor.myclinic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.seltenor.sdny.doctor.MainActivity;
import com.seltenor.sdny.doctor.R;
import com.seltenor.sdny.doctor.TestServer;
import com.seltenor.sdny.doctor.chat.ChatPrivateActivity;
import com.seltenor.sdny.doctor.helper.SpHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** K6: MyFriendActivity, the A-Z friend list and what a friend is picked for (types 1, 2 and 3). */
@RunWith(RobolectricTestRunner.class)
public class MyFriendTest {
	@Before
	public void setUp() throws Exception {
		TestServer.start();
		TestServer.saveUser();
	}

	/** The screen with these extras, once queryDoctorFriendsByUserId has filled it. */
	private MyFriendActivity open(Intent intent) throws Exception {
		MyFriendActivity activity = Robolectric.buildActivity(MyFriendActivity.class, intent).setup().get();
		ListView list = activity.findViewById(R.id.contacts_list_view);
		TestServer.waitFor(() -> list.getAdapter().getCount() > 0);
		return activity;
	}

	private static Intent type(int type) {
		return new Intent(RuntimeEnvironment.getApplication(), MyFriendActivity.class).putExtra("type", type)
				.putExtra("toUserId", "2001").putExtra("username", "王芳");
	}

	private static int position(MyFriendActivity activity, String name) {
		ListView list = activity.findViewById(R.id.contacts_list_view);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (name.equals(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.tv_Name)).getText().toString())) {
				return i;
			}
		}
		throw new AssertionError(name);
	}

	/** Taps the friend and confirms the dialog. */
	private static void pick(MyFriendActivity activity, String name) {
		ListView list = activity.findViewById(R.id.contacts_list_view);
		int i = position(activity, name);
		list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
		ShadowDialog.getLatestDialog().findViewById(R.id.btnPositive).performClick();
	}

	private static void giveReason(String reason) {
		Dialog edit = ShadowDialog.getLatestDialog();
		((EditText) edit.findViewById(R.id.etMessage)).setText(reason);
		edit.findViewById(R.id.btnPositive).performClick();
	}

	/** Type 1, as ChatQuestionsActivity's menu starts it (free question 306 of the seed). */
	@Test
	public void questionIsTransferredToAFriend() throws Exception {
		MyFriendActivity activity = open(new Intent(RuntimeEnvironment.getApplication(), MyFriendActivity.class)
				.putExtra("type", 1).putExtra("questionId", "306").putExtra("isFree", "0"));
		pick(activity, "李华");
		Intent main = ClinicGroupsTest.started(activity, MainActivity.class);
		assertTrue((main.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
		assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
		assertTrue(SpHelper.getIsrefresh(activity, "15"));
	}

	/** Type 2, as ChatFollowUpActivity's menu starts it ("与医生讨论"). */
	@Test
	public void discussingWithAFriendOpensThePrivateChat() throws Exception {
		MyFriendActivity activity = open(type(2));
		ListView list = activity.findViewById(R.id.contacts_list_view);
		View row = list.getAdapter().getView(position(activity, "李华"), null, list);
		assertEquals("L", ((TextView) row.findViewById(R.id.sort_key)).getText().toString());

		pick(activity, "李华");
		Intent chat = ClinicGroupsTest.started(activity, ChatPrivateActivity.class);
		assertEquals("李华", chat.getStringExtra("name"));
		assertEquals("13800000002", chat.getStringExtra("mobile"));
		assertEquals("2001", chat.getStringExtra("toUserId"));
		assertEquals("王芳", chat.getStringExtra("Patientname"));
	}

	/** Type 3 has no starter in the code; it is started with the extras type 2 gets. */
	@Test
	public void referralToAFriendIsCommitted() throws Exception {
		MyFriendActivity activity = open(type(3));
		pick(activity, "李华");
		giveReason("需要妇产科会诊");
		Intent next = ClinicGroupsTest.started(activity, CommitSuccessActivity.class);
		assertTrue(activity.isFinishing());
		CommitSuccessActivity done = Robolectric.buildActivity(CommitSuccessActivity.class, next).setup().get();
		assertEquals("已将患者王芳的病历提交给李华医生", ((TextView) done.findViewById(R.id.tv_Result)).getText().toString());
	}

	@Test
	public void referralWithoutAReasonIsRefused() throws Exception {
		MyFriendActivity activity = open(type(3));
		pick(activity, "李华");
		giveReason("");
		TestServer.waitFor(() -> "发起转诊失败,102".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(null, shadowOf(activity).peekNextStartedActivity());
	}
}
