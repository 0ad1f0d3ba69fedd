package com.seltenor.sdny.doctor.myclinic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.seltenor.sdny.doctor.R;
import com.seltenor.sdny.doctor.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** MyFriendActivity, the A-Z friend list and what a friend is picked for (type 3; type 1: QuestionMenuTest, type 2: PrivateChatTest). */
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
			if (name.equals(TestServer.text(list.getAdapter().getView(i, null, list), R.id.tv_Name))) {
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

	/** Type 3 has no starter in the code; it is started with the extras type 2 gets. */
	@Test
	public void referralToAFriendIsCommitted() throws Exception {
		MyFriendActivity activity = open(type(3));
		pick(activity, "李华");
		giveReason("需要妇产科会诊");
		Intent next = TestServer.started(CommitSuccessActivity.class);
		assertTrue(activity.isFinishing());
		CommitSuccessActivity done = Robolectric.buildActivity(CommitSuccessActivity.class, next).setup().get();
		assertEquals("已将患者王芳的病历提交给李华医生", TestServer.text(done, R.id.tv_Result));
	}

	@Test
	public void referralWithoutAReasonIsRefused() throws Exception {
		MyFriendActivity activity = open(type(3));
		pick(activity, "李华");
		giveReason("");
		TestServer.waitForToast("发起转诊失败,102");
		assertEquals(null, shadowOf(activity).peekNextStartedActivity());
	}
}
