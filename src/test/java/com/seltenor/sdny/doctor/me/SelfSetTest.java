package com.seltenor.sdny.doctor.me;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.NumberPicker;

import com.seltenor.sdny.doctor.MainActivity;
import com.seltenor.sdny.doctor.R;
import com.seltenor.sdny.doctor.TestServer;
import com.seltenor.sdny.doctor.helper.SpHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

/** Personal details (SelfSetActivity with the NumPickerActivity dialogs), as doctor 1003. */
@RunWith(RobolectricTestRunner.class)
public class SelfSetTest {
	@Before
	public void setUp() throws Exception {
		TestServer.start();
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_PHONE_STATE",
				"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
		TestServer.saveUser("13800000003", TestServer.PASSWORD);
	}

	/** Opens the row's text dialog, types and confirms; waits for the save. */
	private static void enter(Activity activity, int row, String text) throws Exception {
		ShadowToast.reset();
		activity.findViewById(row).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.iw1)).setText(text);
		dialog.findViewById(R.id.tvPositive).performClick();
		TestServer.waitForToast("保存成功");
	}

	/** Turns a picker of the birthday dialog as a finger would (its listener hears the change). */
	private static void turn(Dialog dialog, int picker, int value) {
		NumberPicker np = dialog.findViewById(picker);
		int old = np.getValue();
		np.setValue(value);
		shadowOf(np).getOnValueChangeListener().onValueChange(np, old, value);
	}

	private static void birthday(Activity activity, int year, int month, int day) {
		activity.findViewById(R.id.ll4).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		turn(dialog, R.id.np3, year);
		turn(dialog, R.id.np1, month);
		turn(dialog, R.id.np2, day);
		dialog.findViewById(R.id.tvPositive).performClick();
	}

	@Test
	public void sexBirthdayAddressEmailAndSignatureAreSavedAndShowAgain() throws Exception {
		MainActivity main = MyMeHeaderTest.openMe();
		main.findViewById(R.id.ll_myInfo).performClick();
		TestServer.open(PrivateInfoActivity.class).findViewById(R.id.ll6).performClick();
		SelfSetActivity set = TestServer.open(SelfSetActivity.class);

		ShadowToast.reset();
		set.findViewById(R.id.ll1).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.tv1).performClick();
		TestServer.waitForToast("保存成功");
		ShadowToast.reset();
		birthday(set, 1986, 7, 25);
		TestServer.waitForToast("保存成功");
		assertEquals("1986年7月25日", TestServer.text(set, R.id.tvday));
		assertEquals("狮子座", TestServer.text(set, R.id.tv7));
		enter(set, R.id.ll5, "山东省烟台市");
		enter(set, R.id.ll6, "wangwei@new.example");
		enter(set, R.id.ll0, "专注儿科");

		// What the server kept comes back with the next login.
		SpHelper.clearUser(set);
		TestServer.saveUser("13800000003", TestServer.PASSWORD);
		SelfSetActivity again = Robolectric.buildActivity(SelfSetActivity.class).setup().get();
		assertEquals("女", TestServer.text(again, R.id.tv1));
		assertEquals("1986-07-25", TestServer.text(again, R.id.tvday));
		assertEquals("狮子座", TestServer.text(again, R.id.tv7));
		assertEquals("山东省烟台市", TestServer.text(again, R.id.tv5));
		assertEquals("wangwei@new.example", TestServer.text(again, R.id.tv6));
		assertEquals("专注儿科", TestServer.text(again, R.id.tv));
	}

	/** 29 February of a leap year, then a common year: the day rolls on to 1 March. */
	@Test
	public void aLeapDayInACommonYearBecomesTheFirstOfMarch() throws Exception {
		SelfSetActivity set = Robolectric.buildActivity(SelfSetActivity.class).setup().get();
		set.findViewById(R.id.ll4).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		turn(dialog, R.id.np3, 2024);
		turn(dialog, R.id.np2, 1);
		turn(dialog, R.id.np1, 2);
		turn(dialog, R.id.np2, 29);
		turn(dialog, R.id.np3, 2023);
		dialog.findViewById(R.id.tvPositive).performClick();
		TestServer.waitForToast("保存成功");
		assertEquals("2023年3月1日", TestServer.text(set, R.id.tvday));
	}

	/** A refused birthday is not sent with the next save of another field. */
	@Test
	public void aBirthdayAfterTodayIsRefused() throws Exception {
		SelfSetActivity set = Robolectric.buildActivity(SelfSetActivity.class).setup().get();
		String before = TestServer.text(set, R.id.tvday);
		birthday(set, Calendar.getInstance().get(Calendar.YEAR) + 1, 1, 1);
		assertEquals("生日请输入今天或今天以前的日期", ShadowToast.getTextOfLatestToast());
		assertEquals(before, TestServer.text(set, R.id.tvday));

		enter(set, R.id.ll5, "山东省烟台市");
		SpHelper.clearUser(set);
		TestServer.saveUser("13800000003", TestServer.PASSWORD);
		assertEquals(before, TestServer.text(Robolectric.buildActivity(SelfSetActivity.class).setup().get(), R.id.tvday));
	}
}
